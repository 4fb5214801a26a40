package auth2;

import mc.h_2;

public abstract class TokenStore {
    /**
     * Starts as an empty string, so getToken never returns null.
     */
    private String token = "";

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        // Null is rejected before the field is written.
        h_2.e(token, "<set-?>");
        this.token = token;
    }
}
