/*
 * Runs as the callback for a finished list and dispatches on kind. Only kind 2 acts, and any other
 * kind leaves the screen untouched.
 */
package pager

import app.chat.ui2.ChatController
import com.zoho.livechat.android.models.SalesIQChat

/**
 * Takes a list built off the screen and shows it, by kind. Kind 2: the conversations found for a
 * search go into the conversation list (ChatController), whose empty state follows.
 */
class AdapterCallback(val kind: Int, val target: Any) : (List<SalesIQChat>) -> Unit {
    override fun invoke(list: List<SalesIQChat>) {
        when (kind) {
            2 -> {
                val controller = target as ChatController
                // With no adapter there is nothing to fill, so the list is dropped and the empty
                // state is not updated.
                val adapter = controller.adapter ?: return
                adapter.chats = list
                adapter.notifyDataSetChanged()
                controller.updateEmptyState()
            }
        }
    }
}
