/*
 * Coroutine body that deletes the fragment's conversation when SalesIQ does not allow
 * conversations and the chat, reloaded by the fragment's chatId, has status 4 or 3. The delete
 * goes through ChatSyncManager with the app's content resolver, the chat's visitor id and chat id,
 * and the flags true and false. In every other case, including a missing chat, it returns without
 * changes, and it never suspends.
 */
package app.chat.ui;

import android.app.Application;
import android.content.Context;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.channel.handlers.AppContextHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import results.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.livechat.ChatSyncManager;

public final class ConversationCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;

    public ConversationCleaner(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationCleaner(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ConversationCleaner) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // statusMatched marks status 4 and otherStatusMatched marks status 3, and either one
        // reaches the delete. For example, status 3 fails the first test and passes the second,
        // while status 1 or a null chat returns early.
        boolean statusMatched = false;
        // When conversations are allowed, nothing is checked and nothing is deleted.
        if (!LiveChatUtil.isConversationAllowedFromSalesIQ()) {
            SalesIQChat chat = LiveChatUtil.getChat(this.fragment.chatId);
            if (chat != null && chat.getStatus() == 4) {
                statusMatched = true;
            }
            boolean otherStatusMatched = false;
            if (!statusMatched) {
                if (chat != null && chat.getStatus() == 3) {
                    otherStatusMatched = true;
                }
                if (!otherStatusMatched) {
                    return Unit.INSTANCE;
                }
            }
            ChatSyncManager chatSyncManager = ChatSyncManager.INSTANCE;
            Application application = MobilistenInitProvider.L;
            Context context = AppContextHolder.getContext();
            // chat is non-null here because both status tests require it, and a missing context
            // passes a null resolver instead of failing.
            chatSyncManager.deleteConversation(context != null ? context.getContentResolver() : null, chat.getVisitorid(), chat.getChid(), true, false);
        }
        return Unit.INSTANCE;
    }
}
