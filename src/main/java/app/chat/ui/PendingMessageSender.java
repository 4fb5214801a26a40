/*
 * Coroutine body that decides how a typed message leaves the chat fragment, without suspending.
 * The message goes out as a question when no form context has started and either forms are off for
 * chat or all form messages for the chat's department have arrived. In all other cases it goes out
 * as user input, behind a consent dialog when GDPR consent is required.
 */
package app.chat.ui;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.Continuation;
import features.FeatureType;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import policy.ChatPolicy;
import results.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PendingMessageSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;
    public final String message;

    public PendingMessageSender(ChatFragment chatFragment, String message, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PendingMessageSender(this.fragment, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PendingMessageSender) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        if (!LiveChatUtil.isFormContextStarted()) {
            if (!ChatPolicy.isFormEnabled(FeatureType.Chat)) {
                this.fragment.sendQuestion(this.message);
                return Unit.INSTANCE;
            }
            ChatViewModel chatViewModel = this.fragment.getChatViewModel();
            SalesIQChat salesIQChat = this.fragment.chat;
            // A missing chat passes a null department id to the view model.
            if (chatViewModel.isAllFormMessagesReceived(salesIQChat != null ? salesIQChat.getDeptid() : null)) {
                this.fragment.sendQuestion(this.message);
                return Unit.INSTANCE;
            }
        }
        // Reached when a form context is running, or when a form is enabled with messages still
        // outstanding.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            // The dialog receives the message, plus a ChatFragmentAction of kind 9 carrying the
            // same message as its action.
            this.fragment.showConsentDialog(this.message, new ChatFragmentAction(this.fragment, this.message, 9));
        } else {
            this.fragment.sendUserInput(this.message);
        }
        return Unit.INSTANCE;
    }
}
