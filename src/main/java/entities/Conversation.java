/*
 * An immutable pair of a conversation id and its optional Base64 avatar, both set once by the
 * constructor.
 */
package entities;

/**
 * A conversation as the list rows know it: its id and its avatar, a Base64 image (standard or
 * URL-safe) that a row shows when it has no picture of its own.
 */
public final class Conversation {

    public final String id;
    /** The avatar image in Base64; may be null. */
    public final String avatarData;

    public Conversation(String id, String avatarData) {
        this.id = id;
        this.avatarData = avatarData;
    }
}
