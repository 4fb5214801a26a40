/*
 * Shared no-argument function returning, on each call, the ids of every open chat of type a_2.Chat
 * from LiveChatUtil, whereas ConnectedChatIdsProvider asks for connected chats.
 */
package launcher;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class OpenChatIdsProvider extends Lambda implements Function0 {
    public static final OpenChatIdsProvider INSTANCE = new OpenChatIdsProvider(0);

    public OpenChatIdsProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return LiveChatUtil.getAllOpenChatIds(SalesIQChat.a_2.Chat);
    }
}
