/*
 * Queries the conversations content provider for chat ids, using a selection built from the given
 * filters, then loads each chat by id and keeps the ones found. A null context or resolver returns
 * an empty list. An exception while querying or reading is logged, and the chats gathered so far
 * are returned rather than thrown away.
 */
package helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

/** Reads of the stored chats (the conversations table) that the conversation list needs. */
public final class ChatQueries {

    /** Chat statuses: waiting for an operator, and pending (not yet sent to the server). */
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_PENDING = 5;

    private ChatQueries() {
    }

    /**
     * The stored chats of the conversation convId that wait in the queue: the pending ones when
     * pending is set, else the waiting ones. A non-null chid keeps only that chat. Empty when
     * nothing matches or the store cannot be read.
     */
    public static List getChats(String chid, String convId, boolean pending) {
        ArrayList<SalesIQChat> chats = new ArrayList<>();
        Context context = app.channel.handlers.AppContextHolder.getContext();
        ContentResolver resolver = context != null ? context.getContentResolver() : null;
        if (resolver == null) {
            return chats;
        }
        // The selection grows with each non-null filter, and each argument is appended in the same
        // order. For example, pending with convId "c1" and no chid gives "STATUS=? AND CONVID=?"
        // with the arguments ["5", "c1"].
        StringBuilder selection = new StringBuilder("STATUS=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(pending ? STATUS_PENDING : STATUS_WAITING));
        if (convId != null) {
            selection.append(" AND CONVID=?");
            args.add(convId);
        }
        if (chid != null) {
            selection.append(" AND CHATID=?");
            args.add(chid);
        }
        // try-with-resources closes the cursor even when reading throws, and a null cursor is
        // allowed because close is skipped for a null resource.
        try (Cursor cursor = resolver.query(app.livechat.ConversationUris.CONTENT_URI, new String[]{"CHATID"},
                selection.toString(), args.toArray(new String[0]), null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A null CHATID, or an id that no longer resolves to a chat, is skipped rather
                    // than added to the list as null.
                    SalesIQChat chat = cursor.isNull(0) ? null : LiveChatUtil.getChat(cursor.getString(0));
                    if (chat != null) {
                        chats.add(chat);
                    }
                }
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        return chats;
    }
}
