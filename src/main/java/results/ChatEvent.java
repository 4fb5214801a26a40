/*
 * Adds no fields or behavior to ChatStatus; its code may repeat a constant's code.
 */
package results;

/** A status made from a code and message given by the caller, such as a failed request's error. */
public class ChatEvent extends ChatStatus {
    public ChatEvent(int code, String message) {
        super(code, message);
    }
}
