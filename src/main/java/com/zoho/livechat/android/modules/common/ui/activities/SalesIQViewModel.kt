/*
 * Holds the home screen's view state and turns a chat or call started from its floating button
 * into a launch of ChatActivity for that chat. Both callbacks share openChat and use only the
 * chat, passing its chid as an extra.
 */
package com.zoho.livechat.android.modules.common.ui.activities

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The home screen's state (SalesIQActivity.viewModel): whether its main floating button was
 * showing at the last refresh, the visitor's open chats, and the chats its button started.
 */
class SalesIQViewModel(application: Application) : AndroidViewModel(application) {

    /** Whether the main floating button showed after the last refresh (FabVisibilityCoroutine). */
    @JvmField
    var mainFabVisible = false

    /**
     * Reads the flag as last set; it is false until something sets it.
     */
    fun wasFabVisible(): Boolean = mainFabVisible

    /**
     * True when LiveChatUtil reports at least one open chat id.
     */
    fun hasOpenChats(): Boolean = LiveChatUtil.getAllOpenChatIds().isNotEmpty()

    /** A chat the home screen's button created: its chat screen opens. */
    fun onChatCreated(chat: SalesIQChat, message: Message?) = openChat(chat)

    /** A call the home screen's button started: its chat opens (the call's media is the device's). */
    fun onCallStarted(chat: SalesIQChat, message: Message?) = openChat(chat)

    private fun openChat(chat: SalesIQChat) {
        val intent = Intent(getApplication(), ChatActivity::class.java)
        intent.putExtra("chid", chat.chid)
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getApplication<Application>().startActivity(intent)
    }
}
