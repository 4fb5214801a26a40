/*
 * One Function1 whose behaviour is fixed by kind. Kind 0 tests whether a chat has the same chid as
 * the captured adapter's selected chat. Kind 1 passes a captured two-argument callback and a
 * Boolean to ZohoSalesIQ.Chat.a. Any other kind puts a new chat list into the captured
 * controller's adapter and refreshes it. The captured object must match the kind, or the cast
 * fails.
 */
package app.chatlist;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.chat.ui2.ChatController;

import java.util.List;

public final class DispatchLambda implements kotlin.jvm.functions.Function1 {

    public final int kind;      // 0 = matches selected chat, 1 = chat callback, otherwise = chats updated
    public final Object captured;

    public DispatchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                SalesIQChat chat = (SalesIQChat) p1;
                ChatListAdapter ad = (ChatListAdapter) captured;
                // With no selected chat the answer is false, so getChid is never called on null.
                return (ad.selectedChat != null)
                        ? Boolean.valueOf(chat.getChid().equals(ad.selectedChat.getChid()))
                        : Boolean.FALSE;
            }
            case 1: {
                kotlin.jvm.functions.Function2 cb = (kotlin.jvm.functions.Function2) captured;
                Boolean s = (Boolean) p1;
                return ZohoSalesIQ.Chat.a(cb, s);
            }
            default: {
                List chats = (List) p1;
                ChatController ctrl = (ChatController) captured;
                ChatListAdapter adapter = ctrl.adapter;
                adapter.chats = chats;
                // The whole list is redrawn, since the new list may differ in any row;
                // updateEmptyState runs after the list is replaced, so it sees the new chats.
                adapter.notifyDataSetChanged();
                ctrl.updateEmptyState();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
