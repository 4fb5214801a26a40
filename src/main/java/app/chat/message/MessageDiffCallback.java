/*
 * Compares two snapshots of chat messages for RecyclerView's DiffUtil, so the list is updated item
 * by item instead of being redrawn whole. DiffUtil first asks areItemsTheSame to pair rows by
 * message id, alignment side and position next to a load-more row. It then asks areContentsTheSame
 * whether a paired row changed. For changed pairs, getChangePayload names the kind of change with
 * a MessagePayloadType so the row can be patched, or returns null for a full rebind.
 * isContentMatching is the base check shared by the last two steps, and both lists are only read
 * by index here.
 */
package app.chat.message;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import results.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MessageDiffCallback extends DiffUtil.Callback {
    /**
     * The list before the update, kept as passed in and not copied. Every callback reads it by
     * oldItemPosition.
     */
    public final List<Message> oldList;

    public final ArrayList<Message> newList;

    /**
     * oldData must be non-null, and the Kotlin null check throws at construction rather than on
     * the first size lookup.
     */
    public MessageDiffCallback(List<Message> oldData, ArrayList<Message> newData) {
        Intrinsics.checkNotNullParameter(oldData, "oldData");
        this.oldList = oldData;
        this.newList = newData;
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched and areContentsTheSame did
     * not. Returning null makes the adapter rebind the whole row.
     */
    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Message oldItem = (Message) this.oldList.get(oldItemPosition);
        Message newItem = (Message) this.newList.get(newItemPosition);
        // A payload is offered only when both items exist and isContentMatching still holds. A
        // difference in status, read flag or last-message flag can then be patched, and anything
        // else falls through to null.
        if (!(oldItem == null || newItem == null || !isContentMatching(oldItem, newItem))) {
            // The checks run in a fixed priority, so only the first difference found is reported.
            // For example, a message that goes from unread to read while also losing its
            // last-message flag yields StatusChange alone.
            if (!Intrinsics.areEqual(oldItem.isRead(), newItem.isRead()) || oldItem.getStatus() != newItem.getStatus()) {
                LiveChatUtil.log("MessageStatus payload status " + oldItem.getStatus() + ' ' + newItem.getStatus());
                return com.bumptech.glide.c_2.o(MessagePayloadType.StatusChange);
            } else if (!Intrinsics.areEqual(oldItem.getContent(), newItem.getContent())) {
                LiveChatUtil.log("MessageStatus payload edited sent");
                // Edit payloads are a two-element list of the payload type and the new value, so
                // the row can show the new text without looking the message up again.
                return CollectionsKt.listOf(new Object[]{MessagePayloadType.MessageEdited, newItem.getContent()});
            } else if (!Intrinsics.areEqual(oldItem.getComment(), newItem.getComment())) {
                LiveChatUtil.log("MessageStatus payload comment edited sent");
                return CollectionsKt.listOf(new Object[]{MessagePayloadType.CommentEdited, newItem.getComment()});
            } else if (oldItem.isLastMessage() != newItem.isLastMessage()) {
                LiveChatUtil.log("MessageStatus payload last message sent");
                return com.bumptech.glide.c_2.o(MessagePayloadType.LastMessageChange);
            } else if (!Intrinsics.areEqual(oldItem.getConsecutiveDeletedCount(), newItem.getConsecutiveDeletedCount())) {
                String str = "MessageStatus payload deleted message sent ";
                LiveChatUtil.log(str + oldItem.getConsecutiveDeletedCount() + ' ' + newItem.getConsecutiveDeletedCount());
                return com.bumptech.glide.c_2.o(MessagePayloadType.MessageDeleted);
            }
        }
        return null;
    }

    /**
     * Compares two messages field by field and tolerates nulls: a missing item reads every field
     * as null, so two missing items match. The result stays false at the first field that differs.
     * It covers content, attachment, type, typing, info, extras and their local file size,
     * previous message time, hide-input meta, time-difference text, comment, deleted count and
     * sender avatar and name visibility, but not status or read state.
     */
    public static boolean isContentMatching(Message oldItem, Message newItem) {
        Message.Extras oldExtras;
        Message.Extras newExtras;
        Message.Meta oldMeta;
        Message.Meta newMeta;
        String oldComment;
        String newComment;
        boolean z = false;
        if (Intrinsics.areEqual(oldItem != null ? oldItem.getContent() : null, newItem != null ? newItem.getContent() : null)) {
            if (Intrinsics.areEqual(oldItem != null ? oldItem.getAttachment() : null, newItem != null ? newItem.getAttachment() : null) && (oldItem != null ? oldItem.getMessageType() : null) == (newItem != null ? newItem.getMessageType() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.isTyping() : null, newItem != null ? newItem.isTyping() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.getInfoMessage() : null, newItem != null ? newItem.getInfoMessage() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.getExtras() : null, newItem != null ? newItem.getExtras() : null)) {
                if (Intrinsics.areEqual((oldItem == null || (oldExtras = oldItem.getExtras()) == null) ? null : oldExtras.getLocalFileSize(), (newItem == null || (newExtras = newItem.getExtras()) == null) ? null : newExtras.getLocalFileSize()) && Intrinsics.areEqual(oldItem != null ? Long.valueOf(oldItem.getPreviousMessageTime()) : null, newItem != null ? Long.valueOf(newItem.getPreviousMessageTime()) : null)) {
                    if (Intrinsics.areEqual((oldItem == null || (oldMeta = oldItem.getMeta()) == null) ? null : oldMeta.getHideInput(), (newItem == null || (newMeta = newItem.getMeta()) == null) ? null : newMeta.getHideInput()) && Intrinsics.areEqual(oldItem != null ? oldItem.getTimeDifferenceContent() : null, newItem != null ? newItem.getTimeDifferenceContent() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.getComment() : null, newItem != null ? newItem.getComment() : null)) {
                        if ((oldItem == null || (oldComment = oldItem.getComment()) == null || oldComment.length() == 0) == (newItem == null || (newComment = newItem.getComment()) == null || newComment.length() == 0) && Intrinsics.areEqual(oldItem != null ? oldItem.getConsecutiveDeletedCount() : null, newItem != null ? newItem.getConsecutiveDeletedCount() : null) && Intrinsics.areEqual(oldItem != null ? Boolean.valueOf(oldItem.getCanShowSenderAvatar()) : null, newItem != null ? Boolean.valueOf(newItem.getCanShowSenderAvatar()) : null) && Intrinsics.areEqual(oldItem != null ? Boolean.valueOf(oldItem.getCanShowSenderName()) : null, newItem != null ? Boolean.valueOf(newItem.getCanShowSenderName()) : null)) {
                            z = true;
                        }
                    }
                }
            }
        }
        return z;
    }

    /**
     * Adds status, read, edited and deleted flags, display name and the last-message flag to
     * isContentMatching. Any of these differing sends the pair on to getChangePayload.
     */
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Message oldItem = (Message) this.oldList.get(oldItemPosition);
        Message newItem = (Message) this.newList.get(newItemPosition);
        return isContentMatching(oldItem, newItem) && (oldItem != null ? oldItem.getStatus() : null) == (newItem != null ? newItem.getStatus() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.isRead() : null, newItem != null ? newItem.isRead() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.isEdited() : null, newItem != null ? newItem.isEdited() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.isDeleted() : null, newItem != null ? newItem.isDeleted() : null) && Intrinsics.areEqual(oldItem != null ? oldItem.getDisplayName() : null, newItem != null ? newItem.getDisplayName() : null) && Intrinsics.areEqual(oldItem != null ? Boolean.valueOf(oldItem.isLastMessage()) : null, newItem != null ? Boolean.valueOf(newItem.isLastMessage()) : null) && Intrinsics.areEqual(oldItem != null ? oldItem.getContent() : null, newItem != null ? newItem.getContent() : null);
    }

    /**
     * Rows are the same message when their ids are equal, where two null ids count as equal, and
     * they sit on the same side.
     */
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Message oldItem = (Message) this.oldList.get(oldItemPosition);
        Message newItem = (Message) this.newList.get(newItemPosition);
        boolean z = false;
        if (Intrinsics.areEqual(oldItem != null ? oldItem.getId() : null, newItem != null ? newItem.getId() : null)) {
            // Position 0 has no predecessor, so the index is clamped and the item becomes its own
            // predecessor.
            int prevOldPos = oldItemPosition - 1;
            if (prevOldPos < 0) {
                prevOldPos = 0;
            }
            Object previousOld;
            // Any exception from get is caught and wrapped, and the next line turns a failure into
            // null, so the LoadMore check is simply skipped.
            try {
                previousOld = (Message) this.oldList.get(prevOldPos);
            } catch (Throwable th) {
                previousOld = CoroutineUtils.createFailure(th);
            }
            Message previousOldItem = (Message) (previousOld instanceof Result.Failure ? null : previousOld);
            // An item after a "load more" row only matches if the new list has one before it as well
            if ((previousOldItem != null ? previousOldItem.getMessageType() : null) == Message.e_2.LoadMore) {
                // Worked case: old [LoadMore, A] and new [A], with the same id. Old position 1 has
                // LoadMore before it, but new position 0 clamps to A itself, which is not
                // LoadMore. The rows are therefore not paired, and DiffUtil treats A as removed
                // and inserted.
                int prevNewPos = newItemPosition - 1;
                if (prevNewPos < 0) {
                    prevNewPos = 0;
                }
                Object previousNew;
                try {
                    previousNew = (Message) this.newList.get(prevNewPos);
                } catch (Throwable th2) {
                    previousNew = CoroutineUtils.createFailure(th2);
                }
                Message previousNewItem = (Message) (previousNew instanceof Result.Failure ? null : previousNew);
                if ((previousNewItem != null ? previousNewItem.getMessageType() : null) != Message.e_2.LoadMore) {
                    return false;
                }
            }
            // A matching id is not enough on its own: a message that moves between left and right
            // alignment counts as a different item.
            if (Intrinsics.areEqual(oldItem != null ? Boolean.valueOf(oldItem.isRightAligned()) : null, newItem != null ? Boolean.valueOf(newItem.isRightAligned()) : null)) {
                z = true;
            }
        }
        return z;
    }
}
