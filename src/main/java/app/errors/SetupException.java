/*
 * A checked exception that carries only a message string.
 */
package app.errors;

public final class SetupException extends Exception {
    public SetupException(String str) {
        super(str);
    }
}
