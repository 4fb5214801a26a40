/*
 * Names the chat server's numeric error codes; code holds the number as it appears in an error
 * answer's "code" field.
 */
package app.network;

/**
 * The chat server's error codes that the SDK acts on (the "code" of its error answers; the
 * backend stand-in, stubs/backend, answers the same ones).
 */
public enum ErrorCode {
    /** The conversation asked about has already ended. */
    CONVERSATION_ALREADY_ENDED(5);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
