package launcher;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import mc.Lambda;

import lc.VoidCallback;

public final class OpenChatIdsProvider extends Lambda implements VoidCallback {
    public static final OpenChatIdsProvider INSTANCE = new OpenChatIdsProvider(0);

    public OpenChatIdsProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        // Returns ids of all open chats of type Chat only.
        return LiveChatUtil.getAllOpenChatIds(SalesIQChat.ChatType.Chat);
    }
}
