/*
 * Only builds ChannelError values; the private constructor keeps the class from being
 * instantiated.
 */
package errors;

import support.ChannelError;

/**
 * Builds the error a webview channel call fails with, e.g. "channel-error" when the channel could
 * not be reached (the reply was not a list).
 */
public final class Failures {

    private Failures() {
    }

    public static ChannelError error(String code, String message, Object details) {
        // Passes code, message and details through unchanged.
        return new ChannelError(code, message, details);
    }
}
