/*
 * Builds the error-code strings that the plugin's callbacks pass on when a public SDK call fails;
 * it holds no state.
 */
package com.zoho.salesiqembed;

/**
 * The error codes of the SDK's public calls as the plugin's callbacks hand them on
 * (ResourceCallback, ResourcesCallback).
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * The text of error [code] followed by [suffix]; the callbacks pass "" and use it as the
     * channel's error code, as their other branches use the code's text (LiveChatUtil.getString),
     * so 605 gives "605".
     */
    public static String getLocalizedError(int code, String suffix) {
        // Plain string concatenation of the number and the suffix, so code -1 with suffix ":a"
        // gives "-1:a".
        return code + suffix;
    }
}
