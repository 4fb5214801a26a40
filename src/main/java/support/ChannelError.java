/*
 * Extends Throwable, not Exception, so catch (Exception e) blocks pass it by; the code and details
 * fields are final, details being any object.
 */
package support;

/**
 * The error a webview channel call ends with: the code, message and details that the Dart side
 * sent in its error reply, or that a failed connection to the channel is reported with.
 */
public class ChannelError extends Throwable {

    public final String code;

    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
