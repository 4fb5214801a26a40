/*
 * An immutable holder of one name, set once by the constructor; nothing here replaces a null.
 */
package settings;

/** The calls settings of the channel that the call rows read: the name calls are shown under. */
public final class CallSettings {

    /** The name a call row shows when its call has no title of its own; may be null. */
    public final String displayName;

    public CallSettings(String displayName) {
        this.displayName = displayName;
    }
}
