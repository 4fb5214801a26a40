/*
 * Plain enum of three key states that holds no data or behaviour of its own.
 */
package keyset;

/** The state of one key in a keyset: usable, kept but unused, or with its material removed. */
public enum KeyStatus {
    ENABLED,
    DISABLED,
    DESTROYED
}
