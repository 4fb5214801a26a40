/*
 * Recomputes which floating buttons show for the fragment currently displayed. It then pushes a
 * single FabVisibility to the toggle button and wires the chat, call and scrim click listeners.
 * Chat availability from four settings gates the knowledge flag. The flag that controls the main
 * button depends on the fragment type and on whether the layout is for a tablet. The listeners are
 * set again on every run.
 */
package app.chat.flow2

import android.view.View
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.common.ui.views.FabVisibility
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import com.zoho.livechat.android.utils.LiveChatUtil
import conversations.ConversationsFragment
import app.chat.ui.ChatFragment as MessagesFragment
import defaults.FabDefaults
import forms.ChatFormsManager
import app.knowledgebase.ArticlesFragment
import app.knowledgebase.KnowledgeBaseFragment as KnowledgeBaseBaseFragment

class FabVisibilityCoroutine(val activity: SalesIQActivity) {

    suspend fun run() {
        val state = activity.currentFragment()
        val wasVisible = activity.viewModel.wasFabVisible()
        // All four settings must allow chat; turning on hide-when-offline alone makes chat
        // unavailable.
        val chatAvailable = !LiveChatUtil.isHideWhenOffline() &&
            LiveChatUtil.isChatEnabled() &&
            LiveChatUtil.enableChatInOfflineMode() &&
            ChatFormsManager.canStartChat()
        // Example: on the conversations list with no open chats and the button already visible,
        // this is false; with one open chat, it is true.
        val knowledgeVisible = if (!chatAvailable) {
            false
        } else if (state is ConversationsFragment) {
            activity.viewModel.hasOpenChats() || !wasVisible
        } else if ((state as? KnowledgeBaseBaseFragment)?.childFragment() is ArticlesFragment && activity.isFabEnabled) {
            if (activity.isTabletLayout()) {
                (state as KnowledgeBaseBaseFragment).isSearching() == true
            } else {
                activity.viewModel.hasOpenChats() || !wasVisible || activity.isChatActionAvailable()
            }
        } else {
            false
        }
        val conversationEnabled = LiveChatUtil.isConversationEnabled()
        val articlesEnabled = LiveChatUtil.isArticlesEnabled()
        // True only on the conversation list or on an articles child of the knowledge base.
        val isButtonClicked = (state is ConversationsFragment) ||
            (state is KnowledgeBaseBaseFragment && state.childFragment() is ArticlesFragment)
        val fab = activity.binding.toggleFab as MobilistenToggleFAB
        val isChatOnline = activity.isChatOnline()
        // Outside the message screen, the main button depends on the layout and the shown fragment
        val isMainFabVisible = if (state is MessagesFragment) {
            true
        } else if (activity.isTabletLayout()) {
            // Here a null search state counts as not searching, so the main button shows.
            state is KnowledgeBaseBaseFragment && state.isSearching() != true
        } else {
            // On a phone, the conversations list hides the main button and other non-message
            // screens show it.
            !isButtonClicked
        }
        // The first four flags are always false, and the ninth is the inverse of wasVisible.
        fab.setFabsVisibility(
            FabVisibility(
                false, false, false, false,
                conversationEnabled, knowledgeVisible, isChatOnline, articlesEnabled,
                wasVisible.not(), isMainFabVisible, FabDefaults.style
            )
        )
        fab.setScrimView(activity.binding.scrimView as View)
        // One listener class serves the chat button, the call button and the scrim, each with its
        // own integer.
        fab.setOnChatClickListener(SendClickListener(activity, 0))
        fab.setOnCallClickListener(SendClickListener(activity, 1))
        (activity.binding.scrimView as View).setOnClickListener(SendClickListener(activity, 2))
    }
}
