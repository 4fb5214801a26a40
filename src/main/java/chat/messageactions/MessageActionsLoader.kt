/*
 * Builds the list of operations offered for the host's selected message, checking the
 * constructor's reply, edit and delete flags together with the state of the host's chat and
 * message. Each operation is copied from a template in MessageOperationData with the message
 * attached, and delete and retry also get a title. load reads host.chat and host.message many
 * times, so both must stay set while it runs. The finished list goes to MessageActionsContinuation
 * on the main thread, along with the fragment manager and view.
 */
package chat.messageactions

import app.messages.MessageAction
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.isNotNull
import extensions.orFalse
import common.orZero
import extensions.orZeroInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageActionsLoader(
    private val host: MessageActionsController,
    private val canReply: Boolean,
    private val canEdit: Boolean,
    private val canDelete: Boolean,
    private val fragmentManager: FragmentManager,
    private val view: View
) {

    // Collects the operations allowed for the selected message and shows them on the main thread.
    suspend fun load() {
        // This guard makes the later non-null assertions on host.message hold; a busy host gets no
        // operations at all.
        if (host.isBusy || host.chat == null || host.message == null) return

        val availableOperations = mutableListOf<MessageOperationData>()
        // True only when the chat exists and isBotAttender returns false; a missing chat gives
        // false.
        val isVisitor = (host.chat?.isBotAttender()?.not().orFalse())
        val isFromUser =
            if (host.chat?.chatLastInitiatedTime.orZero() < host.message!!.serverTime && host.message!!.sender != null) host.message!!.sender == LiveChatUtil.getAnnonID() else false
        val isFromAgent =
            if ((host.chat?.status == 2) && host.message!!.uniqueID.isNotNull() && isVisitor) true else false

        // Operations are added in MessageAction declaration order, so that order is the order of
        // the resulting list; actions not handled below add nothing.
        MessageAction.entries.forEach { action ->
            when (action) {
                MessageAction.Edit -> {
                    if ((isFromAgent && canEdit && isFromUser && host.message!!.messageType.isEditable() && host.message!!.isDeleted != true)) {
                        availableOperations.add(MessageOperationData.editOperation.value.copy(message = host.message))
                    }
                }
                MessageAction.Delete -> {
                    // A failed message can be deleted regardless of the other checks.
                    if (((isFromAgent && canDelete && isFromUser && host.message!!.messageType.isDeletable() && host.message!!.isDeleted != true) || host.message!!.status == Message.d_2.Failure)) {
                        val title =
                            if (host.message?.isChainedMessage() == true) {
                                // Plural title only for a chained message with more than one
                                // chained ID: 3 IDs give av_delete_responses, while 1 ID or a null
                                // list gives the singular.
                                if (host.message?.extras?.chainedMessageIds?.size.orZeroInt() > 1) {
                                    R.string.av_delete_responses
                                } else {
                                    R.string.av_delete_response
                                }
                            } else {
                                R.string.av_delete_response
                            }
                        availableOperations.add(
                            MessageOperationData.deleteOperation.value.copy(
                                title = title,
                                message = host.message
                            )
                        )
                    }
                }
                MessageAction.Reply -> {
                    if (isFromAgent && canReply && host.message!!.isDeleted != true) {
                        availableOperations.add(MessageOperationData.replyOperation.value.copy(message = host.message))
                    }
                }
                MessageAction.Copy -> {
                    if (host.message!!.content.isNotNull() || host.message!!.hasComment) {
                        availableOperations.add(MessageOperationData.copyOperation.value.copy(message = host.message))
                    }
                }
                MessageAction.Retry -> {
                    // Retry needs a status accepted by isRetryable and a chat status other than 4.
                    if (host.message?.status?.let { Message.d_2.isRetryable(it) } == true && !(host.chat?.status == 4)) {
                        // Chat status 3 also blocks retry; the title then follows the same plural
                        // rule as delete.
                        if (host.chat?.status == 3) null else {
                            val title =
                                if (host.message?.isChainedMessage() == true) {
                                    if (host.message?.extras?.chainedMessageIds?.size.orZeroInt() > 1) {
                                        R.string.av_retry_responses
                                    } else {
                                        R.string.av_retry_response
                                    }
                                } else {
                                    R.string.av_retry_response
                                }
                            availableOperations.add(
                                MessageOperationData.retryOperation.value.copy(
                                    title = title,
                                    message = host.message
                                )
                            )
                        }
                    }
                }
                else -> {
                }
            }
        }

        // The list is built on the caller's dispatcher, then copied into an ArrayList and handed
        // over on the main thread.
        withContext(Dispatchers.Main) {
            MessageActionsContinuation(host, ArrayList(availableOperations), fragmentManager, view, null)
                .invokeSuspend(Unit)
        }
    }
}
