/*
 * Reacts to results delivered to a ChatFragment, with branch choosing among eight handlers:
 * reopen-button visibility, clearing the input, attaching the attachment-list touch helper,
 * starting a reply, starting a call after consent, a file-size error, sending a form message, and
 * tidying up after a conversation ends or fails to start. Each handler reads and writes the
 * fragment's fields directly and always returns Unit. Branches that touch chatViewHolder need it
 * to be set already; if it is not, they throw an uninitialized-property exception instead of
 * skipping the work.
 */
package app.chat.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.recyclerview.widget.ItemTouchHelper;
import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import chat.messageactions.MessageOperationData;
import app.preferences.PreferenceKey;
import app.trigger2.PreferenceReader;
import sdk.SdkState;
import app.util.ToastUtil;
import viewholder.ChatViewHolder;
import app.chat.triggers.AcknowledgementStore;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChatFragmentActions extends Lambda implements Function1 {
    /**
     * Values 0 to 6 pick a handler; any other value takes the default branch, which expects a
     * Throwable or null.
     */
    public final int branch;
    public final ChatFragment fragment;

    public ChatFragmentActions(int i, ChatFragment chatFragment) {
        super(1);
        this.branch = i;
        this.fragment = chatFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ChatFragment chatFragment = this.fragment;
        switch (this.branch) {
            case 0:
                SdkState sdkState = SdkState.INSTANCE;
                // The reopen view shows only when all five hold: the ChatComponentReopenChat
                // preference check passes, chat and reopen are enabled, the incoming Boolean is
                // false, and the fragment is initialized; for example, a true argument always
                // hides it.
                boolean booleanValue = CoroutineUtils.isTrue((Boolean) PreferenceReader.getPreferencesRepository().readPreferenceKey(PreferenceKey.ChatComponentReopenChat).b()) && LiveChatUtil.isChatEnabled() && LiveChatUtil.isReopenEnabled() && !((Boolean) obj).booleanValue() && chatFragment.initialized;
                if (!booleanValue) {
                    ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                    if (chatViewHolder != null) {
                        chatViewHolder.reopenView.setVisibility(View.GONE);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                } else {
                    ChatViewHolder chatViewHolder2 = chatFragment.chatViewHolder;
                    if (chatViewHolder2 != null) {
                        chatViewHolder2.reopenView.setVisibility(View.VISIBLE);
                        // The chat status is refreshed before the reopen button gets its click
                        // handler, and only on the visible path.
                        chatFragment.updateChatStatus();
                        ChatViewHolder chatViewHolder3 = chatFragment.chatViewHolder;
                        if (chatViewHolder3 != null) {
                            chatViewHolder3.reopenButton.setOnClickListener(new ChatViewClickListener(3, chatFragment));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                }
            case 1:
                // Only true clears the message field; false leaves the text as typed.
                if (((Boolean) obj).booleanValue()) {
                    ChatViewHolder chatViewHolder4 = chatFragment.chatViewHolder;
                    if (chatViewHolder4 != null) {
                        chatViewHolder4.messageEditText.setText("");
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                }
                break;
            case 2:
                if (!((Boolean) obj).booleanValue()) {
                    chatFragment.getAttachmentHelper().attachToRecyclerView(null);
                    break;
                } else {
                    SalesIQChat salesIQChat = chatFragment.chat;
                    // The helper is attached to the attachment view only when the argument is true
                    // and a chat exists with status 2; in every other case, a null chat included,
                    // it is detached by passing null.
                    if ((salesIQChat == null || salesIQChat.getStatus() != 2) ? false : true) {
                        ItemTouchHelper attachmentHelper = chatFragment.getAttachmentHelper();
                        ChatViewHolder chatViewHolder5 = chatFragment.chatViewHolder;
                        if (chatViewHolder5 != null) {
                            attachmentHelper.attachToRecyclerView(chatViewHolder5.attachmentView);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                            throw null;
                        }
                    } else {
                        chatFragment.getAttachmentHelper().attachToRecyclerView(null);
                        break;
                    }
                }
            case 3:
                Message message = (Message) obj;
                // A null message leaves the reply state alone; otherwise the view model's reply ID
                // flow gets the message's unique ID and the input is rebound with a copy of the
                // reply operation that carries this message.
                if (message != null) {
                    ((MutableStateFlow) chatFragment.getChatViewModel().getReplyMessageUId()).setValue(message.getUniqueID());
                    ChatFragment.bindChatInput(chatFragment, MessageOperationData.copy((MessageOperationData) MessageOperationData.replyOperation.getValue(), 0, message, 7));
                    break;
                }
                break;
            case 4:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                if (booleanValue2) {
                    SalesIQChat salesIQChat2 = chatFragment.chat;
                    // The argument is the call-recording consent result: only with consent and a
                    // chat in status 2 is the timer coroutine launched in the fragment's lifecycle
                    // scope and the call started; otherwise the case is only logged.
                    if ((salesIQChat2 == null || salesIQChat2.getStatus() != 2) ? false : true) {
                        // The chat is read into a local before launch, so the timer coroutine
                        // keeps the chat seen here even if the field changes before it runs.
                        SalesIQChat salesIQChat3 = chatFragment.chat;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChatTimerCoroutineKt.startChatTimer(chatFragment, salesIQChat3, continuation));
                        ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                        androidx.fragment.app.FragmentActivity activity = chatFragment.requireActivity();
                        SalesIQChat salesIQChat4 = chatFragment.chat;
                        // The status check above already found this field non-null; this re-reads
                        // the same field.
                        Intrinsics.checkNotNull(salesIQChat4);
                        chatViewModel.startCall(activity, salesIQChat4);
                        break;
                    } else {
                        LiveChatUtil.log("SalesIQChat is null");
                        break;
                    }
                } else {
                    LiveChatUtil.log("Call recording consent not accepted");
                    break;
                }
            case 5:
                if (((Boolean) obj).booleanValue()) {
                    // Only a true argument shows the error, passing false and null; false does
                    // nothing.
                    chatFragment.showFileSizeError(false, null);
                    break;
                }
                break;
            case 6:
                if (!((Boolean) obj).booleanValue()) {
                    LiveChatUtil.log("Form message sending failed");
                    break;
                } else {
                    SalesIQChat salesIQChat5 = chatFragment.chat;
                    // The form message is marked as triggered only when a chat exists and reports
                    // itself triggered; afterwards the chat's draft, or null with no chat, is put
                    // back into the input through setTextWithCursor.
                    chatFragment.addFormMessage(salesIQChat5 != null && salesIQChat5.isTriggeredChat());
                    ChatViewHolder chatViewHolder6 = chatFragment.chatViewHolder;
                    if (chatViewHolder6 != null) {
                        EditText msgEditText = chatViewHolder6.messageEditText;
                        Intrinsics.checkNotNullExpressionValue(msgEditText, "getMsgEditText(...)");
                        SalesIQChat salesIQChat6 = chatFragment.chat;
                        chatFragment.setTextWithCursor(msgEditText, salesIQChat6 != null ? salesIQChat6.getDraft() : null);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                }
            default:
                Throwable th = (Throwable) obj;
                // With no error and still no chat, a toast shows only if the waiting-chat record
                // for this conversation has an attender ID.
                if (th == null && chatFragment.chat == null) {
                    WaitingChatDetails details = AcknowledgementStore.getWaitingChatDetails(chatFragment.conversationId);
                    if ((details != null ? details.getAttenderId() : null) != null) {
                        ToastUtil.show(2131820958);
                    }
                }
                // The ID is copied before the field is cleared below, so the end-chat coroutine
                // still gets the old conversation ID.
                String str = chatFragment.conversationId;
                if (chatFragment.chat == null && str != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EndChatCoroutine(str).run(continuation));
                }
                // Runs whether or not a chat exists, and before conversationId is cleared, so the
                // waiting record for the current ID is the one removed.
                AcknowledgementStore.removeWaitingChatDetails(chatFragment.conversationId);
                if (chatFragment.chat == null) {
                    // With no chat, the fragment drops the start-chat flag from its arguments and
                    // resets to the temp_chid placeholder ID with no conversation and an empty
                    // message list.
                    Bundle bundle = chatFragment.getArguments();
                    if (bundle != null) {
                        bundle.remove("is_from_start_chat");
                    }
                    chatFragment.chatId = "temp_chid";
                    chatFragment.conversationId = null;
                    chatFragment.updateMessageList(CollectionsKt.emptyList());
                    break;
                }
                break;
        }
        return unit;
    }
}
