/*
 * Reordering or inserting constants changes their ordinal() values and the order in which callers
 * see the actions.
 */
package app.messages;

/**
 * The actions the message actions sheet offers on a chat message (MessageOperationData); the
 * order is the one MessageActionMap numbers them in.
 */
public enum MessageAction {
    Reply, Edit, Copy, Delete, Retry,
    /** Marking a message read; MessageActionChecker allows it when read receipts are on. */
    Read
}
