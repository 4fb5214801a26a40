/*
 * Four constants whose names are stored as text and turned back into constants by fromString.
 */
package app.availability;

/**
 * Whether the chosen department can be reached now, for a chat or for a call; the pre-chat form
 * loads its form for one of these.
 */
public enum AvailabilityStatus {
    Online,
    Offline,
    CallOnline,
    CallOffline;

    /** The status stored under this name (the form context keeps the status's name); null for none. */
    public static AvailabilityStatus fromString(String name) {
        // The name must match exactly, case included. An unknown or null name runs out the loop
        // and gives null, never an exception, since equals with null is false.
        for (AvailabilityStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return null;
    }
}
