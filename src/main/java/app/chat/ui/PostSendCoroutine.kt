/*
 * Finishes a message send: it reports the outcome to the optional callback, then either shows a
 * failure toast or clears the draft and input and sends the text. The text travels through
 * textRef, which the form branch may replace with the department name before it is submitted.
 */
package app.chat.ui

import android.widget.Toast

import app.util.ToastUtil

import com.zoho.livechat.android.modules.common.domain.entities.Form

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that handles post-send logic after sending a message.
 */
class PostSendCoroutine(
    private val onResult: ((Boolean) -> Unit)?,
    private val successRef: Ref.BooleanRef,
    private val chatFragment: ChatFragment,
    private val isFormMessage: Boolean,
    private val textRef: Ref.ObjectRef<String?>,
    private val failureMessageRef: Ref.ObjectRef<String?>
) {
    suspend fun run() {
        // The callback runs before the success check, so it also fires on failure.
        onResult?.invoke(successRef.element)

        if (!successRef.element) {
            // A failure with no message returns without a toast.
            failureMessageRef.element?.let { ToastUtil.showToast(Toast.LENGTH_SHORT, it) }
            return
        }

        // Handle success case
        chatFragment.chat?.setDraft("")
        
        // Applies only when the current form message belongs to this conversation and the
        // department name is non-empty. The typed text is added as an outgoing message, which
        // scrolls when scrollPosition is 0, and the department name becomes the text submitted
        // below.
        if (isFormMessage && Form.Message.isFormMessageFor(chatFragment.chatViewModel.currentFormMessage, chatFragment.chat?.convID) && 
            chatFragment.chat?.departmentName != null && chatFragment.chat?.departmentName?.isNotEmpty() == true) {
            val outgoingMessage = chatFragment.createOutgoingMessage(chatFragment.chat, textRef.element)
            outgoingMessage?.let {
                chatFragment.chatViewModel.addMessageAsync(
                    it,
                    chatFragment.scrollPosition == 0
                )
            }
            textRef.element = chatFragment.chat?.departmentName
        }
        
        // updateActionButton runs on the main dispatcher, while the edit text is cleared afterwards
        // on the caller's context.
        withContext(Dispatchers.Main) {
            chatFragment.updateActionButton()
        }

        chatFragment.chatViewHolder.editText.setText("")

        // Form messages submit the text as an input-card value. Other messages send it as a normal
        // message with no reply target.
        if (isFormMessage) {
            textRef.element?.let { chatFragment.submitInputCardValue(it) }
        } else {
            textRef.element?.let { chatFragment.sendMessageWithReply(it, null) }
        }
    }
}
