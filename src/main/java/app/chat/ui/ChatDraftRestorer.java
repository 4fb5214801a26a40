/*
 * Coroutine body that reacts to a change of the message being edited, which arrives as a nullable
 * Message. create stores that value in the message field, and invoke runs the body at once without
 * suspending. Every run refreshes the send and action buttons. Only a null message touches the
 * input: it restores the saved original text or, when there is none, clears the field for a chat
 * whose status is 2. A non-null message leaves the input as it is.
 */
package app.chat.ui;

import android.widget.EditText;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import viewholder.ChatViewHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import results.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ChatDraftRestorer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object message;
    public final ChatFragment fragment;

    public ChatDraftRestorer(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChatDraftRestorer chatDraftRestorer = new ChatDraftRestorer(this.fragment, continuation);
        // Each run gets a fresh instance that holds the collected value, and invokeSuspend reads
        // it back from this field.
        chatDraftRestorer.message = obj;
        return chatDraftRestorer;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ChatDraftRestorer) create((Message) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Message message = (Message) this.message;
        ChatFragment chatFragment = this.fragment;
        // These calls come before the null check, so button state is refreshed for null and
        // non-null messages alike.
        chatFragment.updateSendButton(false);
        chatFragment.updateActionButton();
        if (message == null) {
            ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
            if (chatViewHolder == null) {
                // Throws when the fragment's view holder has not been set yet.
                Intrinsics.throwUninitializedProperty("chatViewHolder");
                throw null;
            }
            android.support.v4.media.session.f_2.A(chatViewHolder.editMessageLayout);
            chatFragment.setSwipeBias(0.0F);
            CharSequence value = (CharSequence) ((MutableStateFlow) chatFragment.getChatViewModel().getOriginalMessageContent()).getValue();
            // Null and empty saved content both fall to the else branch: a saved "hi" is written
            // back, while "" is not.
            if (value != null && value.length() != 0) {
                // Put the original message text back into the input field
                ChatViewHolder holder = chatFragment.chatViewHolder;
                if (holder == null) {
                    Intrinsics.throwUninitializedProperty("chatViewHolder");
                    throw null;
                }
                String text = String.valueOf(((MutableStateFlow) chatFragment.getChatViewModel().getOriginalMessageContent()).getValue());
                EditText editText = holder.messageEditText;
                editText.setText(text);
                // Puts the cursor after the last character, so a restored "hi" leaves it at index
                // 2.
                editText.setSelection(editText.length());
            } else {
                SalesIQChat chat = chatFragment.chat;
                // Without saved text, the field is cleared only when a chat is present with status
                // 2; otherwise its current text stays.
                if (chat != null && chat.getStatus() == 2) {
                    ChatViewHolder holder = chatFragment.chatViewHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedProperty("chatViewHolder");
                        throw null;
                    }
                    holder.messageEditText.setText(null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
