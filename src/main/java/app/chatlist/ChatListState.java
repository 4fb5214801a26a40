/*
 * Shared by the list and its owner: callers flip a flag, then call notifyChanged, whose refresh
 * argument decides whether the list is shown again.
 */
package app.chatlist;

/**
 * The list's filter flags, flipped by resource type; after a flip the owner is told to show the
 * list again.
 */
public abstract class ChatListState {
    public boolean showArchived;
    public boolean showMuted;
    public boolean showUnread;

    /** Tells the owner that the flags changed; refresh asks it to show the list again. */
    public abstract void notifyChanged(boolean refresh);
}
