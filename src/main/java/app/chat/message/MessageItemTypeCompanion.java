package app.chat.message;

/** The companion object of {@link MessageItemType}; nothing calls members on it. */
public final class MessageItemTypeCompanion {
}
