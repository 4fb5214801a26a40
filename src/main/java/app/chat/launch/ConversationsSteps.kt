package app.chat.launch

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The step that each emission of the latest messages goes through (loadLatestMessages):
 * [ConversationsFilterCoroutine] gives the conversations matching the view model's search query
 * their latest messages and publishes them from the collecting thread.
 */
@Suppress("UNCHECKED_CAST")
internal fun conversationsFilterCoroutine(viewModel: ConversationsViewModel): suspend (List<Message>?) -> Unit =
    { messages -> (ConversationsFilterCoroutine(viewModel, null) as suspend (List<Message>) -> Unit)(messages.orEmpty()) }

/**
 * The refresh step of syncConversations ([ConversationsRefreshCoroutine]): shows [conversations]
 * in the list; it runs on the main thread.
 */
@Suppress("UNCHECKED_CAST")
internal fun conversationsRefreshCoroutine(
    viewModel: ConversationsViewModel,
    conversations: ArrayList<SalesIQChat>
): suspend () -> Unit =
    ConversationsRefreshCoroutine(viewModel, conversations, null) as suspend () -> Unit
