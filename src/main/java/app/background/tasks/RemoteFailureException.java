/*
 * An unchecked exception with two constructors, one with a cause and one without.
 */
package app.background.tasks;

/**
 * An unchecked failure: a wrapped checked one (a remote call's), or, without a cause, a state that
 * cannot be reached (such as a collection of an endless flow that returned).
 */
public final class RemoteFailureException extends RuntimeException {

    public RemoteFailureException() {
        super();
    }

    /**
     * The cause becomes getCause, and the message is the cause's toString.
     */
    public RemoteFailureException(Throwable cause) {
        super(cause);
    }
}
