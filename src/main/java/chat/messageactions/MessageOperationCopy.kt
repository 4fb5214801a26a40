package chat.messageactions

import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The action with another label ([title], a string resource) and the message it applies to, as
 * MessageActionsLoader builds each offered action from its template.
 */
fun MessageOperationData.copy(title: Int = messageOperationStringResourceId, message: Message? = this.message): MessageOperationData =
    MessageOperationData.copy(this, title, message, 0)
