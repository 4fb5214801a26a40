package app.chat.launch

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The step that each emission of the latest messages goes through (loadLatestMessages): the
 * conversations matching the view model's search query get their latest messages and are
 * published from the collecting thread.
 */
internal fun conversationsFilterCoroutine(viewModel: ConversationsViewModel): suspend (List<Message>?) -> Unit =
    { messages ->
        val conversations = LiveChatUtil.getConversations(viewModel.f)
        viewModel.c.f(ConversationsViewModel.b(viewModel, messages.orEmpty(), conversations))
    }

/**
 * The refresh step of syncConversations: shows [conversations] in the list; it runs on the main
 * thread.
 */
internal fun conversationsRefreshCoroutine(
    viewModel: ConversationsViewModel,
    conversations: ArrayList<SalesIQChat>
): suspend () -> Unit =
    {
        viewModel.c.h(conversations)
    }
