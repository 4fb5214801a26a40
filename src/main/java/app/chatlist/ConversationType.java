/*
 * Two kinds of conversation, chat and call, as plain enum constants.
 */
package app.chatlist;

public enum ConversationType {
    Chat, Call;
}
