/*
 * Shared no-argument function that, each time it is invoked, asks LiveChatUtil for the ids of
 * connected chats of type a_2.Chat and returns them untyped.
 */
package launcher;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ConnectedChatIdsProvider extends Lambda implements Function0 {
    public static final ConnectedChatIdsProvider INSTANCE = new ConnectedChatIdsProvider(0);

    public ConnectedChatIdsProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return LiveChatUtil.getConnectedChatIds(SalesIQChat.a_2.Chat);
    }
}
