/*
 * Immutable holder of the conversation attributes, filled once by the constructor and read through
 * public final fields; the departments list is kept as passed, not copied.
 */
package model;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;

import java.util.List;

/**
 * The attributes the app sets on the visitor's conversations: the title, a line of additional
 * information, a display picture (a resource id, a Drawable or a URL) with its encoded form, and
 * the departments the conversations are routed to (app.preferences2.ConversationRepository keeps
 * them for the session).
 */
public final class Conversation {

    public final String name;
    public final String additionalInfo;
    /**
     * Typed Object because it may hold any of the three forms the class comment names; a reader
     * must check its type before using it.
     */
    public final Object displayPicture;
    public final String encodeDisplayPicture;
    public final List<Channel.Department> departments;

    public Conversation(String name, String additionalInfo, Object displayPicture, String encodeDisplayPicture,
            List<Channel.Department> departments) {
        this.name = name;
        this.additionalInfo = additionalInfo;
        this.displayPicture = displayPicture;
        this.encodeDisplayPicture = encodeDisplayPicture;
        this.departments = departments;
    }
}
