/*
 * Names the kinds of partial row update. MessageDiffCallback picks one of them when a message
 * changed but its row can be patched.
 */
package app.chat.message;

import kotlin.enums.EnumEntries;
import dimens.DimenUtils;

public enum MessagePayloadType {
    StatusChange,
    Progress,
    LastMessageChange,
    MessageEdited,
    CommentEdited,
    MessageDeleted;

    private static final EnumEntries $ENTRIES = DimenUtils.enumEntries(values());

    MessagePayloadType() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
