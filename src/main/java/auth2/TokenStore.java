/*
 * Base class holding a token string that starts empty; the setter rejects null through a Kotlin
 * null check.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;

public abstract class TokenStore {
    private String token = "";

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        Intrinsics.checkNotNullParameter(token, "<set-?>");
        this.token = token;
    }
}
