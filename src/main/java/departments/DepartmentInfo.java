/*
 * An immutable record of a channel department; every field is set once, in the constructor.
 */
package departments;

import app.mode.CommunicationMode;

/**
 * A department as the channel settings list it: its id and name, how it is reached, and its
 * state. A start-chat request builds one from the department it names (id only) to match it
 * against the channel's departments by id or name.
 */
public final class DepartmentInfo {
    /**
     * In an instance built from a start-chat request only the id comes from the request, so code
     * that matches departments should not rely on the other fields.
     */
    public final String id;
    public final String name;
    public final String displayName;
    public final String description;
    public final boolean isOnline;
    public final long createdTime;
    public final long modifiedTime;
    /**
     * How the department is reached, as the channel's communication mode gives it.
     */
    public final CommunicationMode communicationMode;

    public DepartmentInfo(String id, String name, String displayName, String description, boolean isOnline,
                          long createdTime, long modifiedTime, CommunicationMode communicationMode) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.isOnline = isOnline;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.communicationMode = communicationMode;
    }
}
