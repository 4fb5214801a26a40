package callbacks;

import com.zoho.livechat.android.models.SalesIQChat;

/** What a row of the conversation list (app.chatlist.ChatListAdapter) tells its screen. */
public interface ChatListCallbacks {

    /** The row of chat was tapped. */
    void onChatClicked(SalesIQChat chat);
}
