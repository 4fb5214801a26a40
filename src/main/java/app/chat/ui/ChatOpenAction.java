/*
 * Decides how the chat screen proceeds once its chat is known. It resolves the SalesIQChat by
 * conversation id, falling back to the chat id or a placeholder id, and stores it in
 * ChatFragment.chat. A found chat then takes one of four paths: a consent-gated start for status
 * 7, a coroutine when its department is offline and a waiting time is set, sending its stored
 * question with consent, or sending a proactive question. A missing chat ends the action with no
 * further step.
 */
package app.chat.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import helpers.ChatIdEncoder;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

// resolves the fragment's chat and continues the chat flow for it
public final class ChatOpenAction extends Lambda implements Function0 {
    public final ChatFragment fragment;

    public ChatOpenAction(ChatFragment chatFragment) {
        super(0);
        this.fragment = chatFragment;
    }

    @Override
    public final Object invoke() {
        ChatFragment chatFragment = this.fragment;
        SalesIQChat salesIQChat = LiveChatUtil.getChatFromConvID(chatFragment.conversationId);
        // Without a match by conversation id the chat id is tried; when that is null too, a
        // bot-triggered fragment looks up "trigger_temp_chid" and any other looks up "temp_chid".
        if (salesIQChat == null) {
            String str = chatFragment.chatId;
            if (str == null) {
                str = chatFragment.isBotTriggered ? "trigger_temp_chid" : "temp_chid";
            }
            salesIQChat = LiveChatUtil.getChat(str);
        }
        // Stored even when null, so a failed lookup clears the chat the fragment held before.
        chatFragment.chat = salesIQChat;
        if (salesIQChat != null) {
            Channel.Department department = ChatIdEncoder.getDepartment(salesIQChat.getDeptid());
            if (chatFragment.chat != null && chatFragment.chat.getStatus() == 7) {
                chatFragment.startChatWithConsent(chatFragment.chat, LiveChatUtil.getChatConsentConfig());
                return Unit.INSTANCE;
            }
            boolean z10 = false;
            if (department != null) {
                // Only an explicit FALSE counts as offline; a null isOnline or a missing
                // department leaves z10 false.
                z10 = Intrinsics.areEqual(department.isOnline(), Boolean.FALSE);
            }
            if (z10 && LiveChatUtil.getChatWaitingTime() > 0L) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatIdLoadContinuation(chatFragment, null));
            } else if (chatFragment.chat == null || chatFragment.chat.getChid() == null || StringsKt.equals(chatFragment.chat.getChid(), "temp_chid", true) || chatFragment.chat.isTriggeredChat() || Intrinsics.areEqual(chatFragment.chat.getChid(), chatFragment.chat.getConvID())) {
                SalesIQChat chatToSend = chatFragment.chat;
                ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                SalesIQChat questionChat = chatFragment.chat;
                Intrinsics.checkNotNull(questionChat);
                chatFragment.sendMessageWithConsent(chatToSend, chatViewModel.getQuestionBlocking(questionChat.getChid()), false);
            } else {
                ChatFragment.sendProactiveQuestion(chatFragment.chat);
            }
        }
        return Unit.INSTANCE;
    }
}
