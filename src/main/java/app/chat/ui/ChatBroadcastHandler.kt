/*
 * Turns one broadcast intent into updates of a chat fragment, choosing the action from the
 * intent's "message" extra and reading further extras for each action. Most branches read or
 * replace the fragment's chat, chatId and conversationId, then call fragment methods to rebuild
 * views, timers, dialogs and input state. Chat lookups on the refresh path run on the IO
 * dispatcher, so the handler must be called from a coroutine. Triggered-chat messages share
 * waiting-chat details with other code through AcknowledgementStore, keyed by the fragment's
 * conversation id. One timer message sends a fresh "refreshchat" broadcast.
 */
package app.chat.ui

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.message.InfoLinkSpan
import app.chat.triggers.AcknowledgementStore
import config.AppConfig
import app.messages.wrappers.ScrollTarget
import app.dialog.AlertDialogBuilder
import utils.AttachmentFileHelper
import screenshot.DebugFlags
import theme.ThemeUtils
import app.util.ToolbarUtils
import common.orZero
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Handles intents received by the chat fragment's broadcast receiver. */
internal class ChatBroadcastHandler(
    private val intent: Intent,
    private val chatFragment: ChatFragment,
) {
    /**
     * Suspends because several chat lookups switch to Dispatchers.IO and resume on the caller's
     * context before touching views. A null "message" matches none of the equals checks, since a
     * null receiver equals only null, so it falls to the last branch and does nothing there
     * either.
     */
    suspend fun invokeSuspend() {
        val f = chatFragment
        val message = intent.getStringExtra("message")
        when {
                // The refresh path runs in a fixed order: decide whether the intent is for the
                // chat on screen, reload by chat id, then by conversation id, refresh status, push
                // the data to the view model, and finally apply the one sub-action named by the
                // intent's extras.
                message.equals("refreshchat", ignoreCase = true) -> {
                    val chatId = intent.getStringExtra("chid")
                    val conversationId = intent.getStringExtra("conversation_id")
                    val oldChatStatus = f.chat?.status
                    // Nothing happens unless the intent names at least one of chid or
                    // conversation_id.
                    if (chatId != null || conversationId != null) {
                        // True here means the intent belongs to a chat other than the one on
                        // screen, so the chat is not switched. For example, with fragment chatId
                        // "A" and intent chid "B", the flag becomes true and only the options menu
                        // is invalidated. When both ids are equal, the whole block is skipped and
                        // the flag stays false.
                        var isUpdateCurrentChat = false
                        if (f.chatId == null || f.chatId != chatId) {
                            if (f.chatId != null) {
                                isUpdateCurrentChat = true
                            } else if (f.chat?.chid == null || !f.chat?.chid.equals(
                                    "temp_chid",
                                    ignoreCase = true
                                )
                            ) {
                                // With no chatId yet, a chat whose chid is the "temp_chid"
                                // placeholder keeps the flag false. Any other chat keeps it false
                                // only when it is a triggered chat.
                                isUpdateCurrentChat = f.chat?.isTriggeredChat != true
                            }

                            if (!isUpdateCurrentChat) {
                                // A started form context also stops the switch.
                                isUpdateCurrentChat = LiveChatUtil.isFormContextStarted()
                            }
                        }
                        // An intent that carries "sentmail" never reloads by chid here, even when
                        // it concerns the current chat.
                        if (!isUpdateCurrentChat && !intent.hasExtra("sentmail")) {
                            val chat = withContext(Dispatchers.IO) {
                                LiveChatUtil.getChat(chatId)
                            }
                            // A failed lookup keeps the previous chat, but the current chat id is
                            // still set to the intent's chid and the fragment's chatId then
                            // follows the chat actually held.
                            if (chat != null) f.chat = chat
                            LiveChatUtil.setCurrentChatID(chatId)
                            if (f.chat?.chid != null) f.chatId = f.chat?.chid
                        } else {
                            f.activity?.invalidateOptionsMenu()
                        }

                        if (!conversationId.isNullOrEmpty()) {
                            // The chat is reloaded by conversation id when the fragment already
                            // has this conversation id. It is also reloaded when the ids differ
                            // but the held chat's convID matches, ignoring case.
                            var fetchFromConvId = false

                            if (f.conversationId == null || f.conversationId != conversationId) {
                                var chat = f.chat
                                if (chat != null && chat.convID.equals(conversationId, ignoreCase = true)) {
                                    fetchFromConvId = true
                                }
                            } else {
                                fetchFromConvId = true
                            }
                            if (fetchFromConvId) {
                                val chat = withContext(Dispatchers.IO) {
                                    LiveChatUtil.getChatFromConvID(conversationId)
                                }
                                if (chat != null) f.chat = chat
                                if (f.chat?.chid != null) f.chatId = f.chat?.chid
                            } else {
                                f.activity?.invalidateOptionsMenu()
                            }
                        } else {
                            f.activity?.invalidateOptionsMenu()
                        }

                        // A reload by chid plus a status refresh happens only when the held chat
                        // is the one named by the intent. This also picks up changes written after
                        // the lookups above.
                        if (f.chat != null && chatId.equals(f.chat?.chid, ignoreCase = true)) {
                            val chat = withContext(Dispatchers.IO) {
                                LiveChatUtil.getChat(chatId)
                            }
                            if (chat != null) f.chat = chat
                            f.updateChatStatus()
                        }
                        if (f.chat != null) {
                            // Pushes the current conversation and chat ids to the view model
                            // whenever a chat is held, even if the intent was for another chat.
                            f.chatViewModel.setAndRefreshCurrentConversationData(
                                f.chat!!.convID,
                                f.chat!!.chid
                            )
                            // The adapter binds its rows with f.chat, so it already has the chat set above.
                            if (oldChatStatus != f.chat?.status) f.messageAdapter?.notifyDataSetChanged()
                        }
                        // Only the first matching extra is handled: endchat, then sentmail, then
                        // StartWaitingTimer, then EndWaitingTimer or the banner, else a plain
                        // initChat. An intent carrying both endchat and sentmail runs the endchat
                        // part only.
                        if (f.chat != null && chatId.equals(f.chat?.chid, ignoreCase = true)) {
                            if (intent.hasExtra("endchat")) {
                                // Ending the chat clears actions, typing, swipe and input state
                                // and cancels the three pending jobs before initChat rebuilds the
                                // view. Any open dialog is closed, including the translation
                                // dialog stored below.
                                f.chatViewModel.resetMessageActionState()
                                f.chatViewHolder.moreOptions.visibility = View.GONE
                                f.resetTypingState()
                                f.resetSwipeState()
                                f.clearInputState()
                                f.contentBinder?.cancel()
                                f.chatInputWatcher?.cancel()
                                f.queueTimer?.cancel()
                                LiveChatUtil.hideKeyboard(f.chatViewHolder.editText)
                                f.initChat()
                                f.messageAdapter?.notifyDataSetChanged()
                                f.scrollToBottom()
                                if (f.alertDialog != null && f.alertDialog!!.isShowing) {
                                    f.alertDialog!!.dismiss()
                                }
                            } else if (intent.hasExtra("sentmail")) {
                                // The boolean value of "sentmail" picks one of two toast texts.
                                // The queue layout is refreshed in either case.
                                if (intent.getBooleanExtra("sentmail", false)) {
                                    Toast.makeText(
                                        f.context,
                                        2131820763,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        f.context,
                                        2131820761,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                f.refreshQueueLayout()
                            } else if (intent.hasExtra("StartWaitingTimer")) {
                                val chat = f.chat
                                if (chat != null) {
                                    // The waiting timer starts only when both the chat's start
                                    // time and the configured waiting time are positive. A start
                                    // time of 0 falls through to the queue check instead.
                                    if (chat.waitingTimerStartTime > 0 && LiveChatUtil.getChatWaitingTime() > 0) {
                                        f.startWaitingTimer(
                                            chat.waitingTimerStartTime,
                                            LiveChatUtil.getChatWaitingTime()
                                        )
                                    } else if (!chat.canShowQueue()) {
                                        // With no valid timer and no queue to show, the waiting
                                        // description is hidden and any running queue timer stops.
                                        f.chatViewHolder.waitingDescription.visibility = View.GONE
                                        f.queueTimer?.cancel()
                                    }
                                }
                                f.initChat()
                            } else if (intent.hasExtra("EndWaitingTimer") || intent.hasExtra("show_connected_to_banner")) {
                                // Only the EndWaitingTimer extra cancels contentBinder. A
                                // banner-only intent keeps it running.
                                if (intent.hasExtra("EndWaitingTimer")) f.contentBinder?.cancel()
                                f.initChat()
                                if (intent.hasExtra("show_connected_to_banner") && intent.getStringExtra(
                                        "attender_name"
                                    ) != null
                                ) {
                                    val attenderName = intent.getStringExtra("attender_name")
                                    // The banner runs in its own coroutine so the 500 ms delay
                                    // does not hold up this handler. Launching on lifecycleScope
                                    // ties it to the fragment's lifecycle.
                                    f.lifecycleScope.launch {
                                        if (ChatUtils.isSenderNameEnabled(attenderName)) {
                                            delay(500)
                                            f.renderBannerAnimation(
                                                null,
                                                true,
                                                BannerMessages.CONNECTED_TO,
                                                attenderName
                                            )

                                        }
                                    }
                                }
                            } else {
                                f.initChat()
                            }

                            // The translation notice is checked after whichever sub-action ran
                            // above, but only for the chat named by the intent.
                            if (intent.getBooleanExtra("istranslated", false)) {
                                val language = intent.getStringExtra("lang")
                                // A consent config of 2 switches the dialog to its two-button form
                                // with different labels and a confirm listener. Otherwise only one
                                // button is shown.
                                val isPolicyConsent =
                                    LiveChatUtil.getGoogleTranslateConsentConfig() == 2
                                val info =
                                    SpannableString(f.getString(2131820732))
                                val privacyTxt =
                                    f.getString(2131820734)
                                var privacyInString = info
                                val url =
                                    LiveChatUtil.getGoogleTranslateConsentPolicyUrl()
                                // Without a policy URL, the dialog shows the info text alone and
                                // no link.
                                if (!TextUtils.isEmpty(url)) {
                                    // The link covers only the appended policy text. For example,
                                    // with an info text of 10 characters and a policy text of 7,
                                    // the combined string has 18 characters and both spans run
                                    // from index 11 to 18, skipping the joining space.
                                    privacyInString = SpannableString("$info $privacyTxt")
                                    privacyInString.setSpan(
                                        InfoLinkSpan(url, f, 1),
                                        info.length + 1, privacyInString.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    privacyInString.setSpan(
                                        ForegroundColorSpan(ThemeUtils.getLinkColor(f.activity)),
                                        info.length + 1, privacyInString.length,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                }
                                // The dialog is kept in f.alertDialog so a later endchat intent
                                // can dismiss it.
                                f.alertDialog = AlertDialogBuilder.show(
                                    f.activity,
                                    f.getString(2131820733),
                                    privacyInString,
                                    if (isPolicyConsent) f.getString(2131820723) else f.getString(
                                        2131820866
                                    ),
                                    VisitorConversationClickListener(
                                        isPolicyConsent,
                                        f,
                                        language
                                    ),
                                    null,
                                    if (isPolicyConsent) f.getString(2131820724) else null,
                                    if (isPolicyConsent) ChatConfirmClickListener(f, language, 8) else null,
                                    ThemeUtils.getAttrColor(
                                        f.activity,
                                        2130904301
                                    ), null, null, false
                                )
                            }
                        } else if (intent.hasExtra("offlinecase")) {
                            // The offline case is handled only when the held chat is not the chat
                            // named by the intent. It replaces the chat with whatever the lookup
                            // returns, which may be null.
                            f.chat = LiveChatUtil.getChat(chatId)
                            f.initChat()
                        }
                    }
                }

                // Refreshes the queue layout and the input state after the chat list changes.
                message.equals("refreshchatlist", ignoreCase = true) -> {
                    f.refreshQueueLayout()
                    f.updateInputState()
                }

                message.equals("appstatus", ignoreCase = true) -> {
                    f.toggleOfflineMessage()
                }

                // Unlike the other keys, this one is compared case-sensitively.
                message == "triggered_chat" -> {
                    val attenderId = intent.getStringExtra("bot_id")
                    val attenderName = intent.getStringExtra("bot_name")
                    val isIntelligentTrigger = intent.getBooleanExtra("is_intelligent_trigger", false)
                    LiveChatUtil.log("AnnonId 1 ChatFragment received $attenderId ${AcknowledgementStore.getWaitingChatDetails(f.conversationId)} ${intent.extras?.toString()}")

                    // A failure report cancels the pending job only when its acknowledgement key
                    // is this fragment's conversation id. Reports for other conversations fall
                    // through to the next checks.
                    if (intent.getBooleanExtra("update_as_failed", false) && intent.getStringExtra(
                            "acknowledgement_key"
                        ) == f.conversationId
                    ) {
                        f.binding?.cancel(null)
                    } else if (intent.getBooleanExtra("has_to_wait", false)) {
                        // Waiting details are stored under the fragment's conversation id, so the
                        // final branch can match a later trigger against them.
                        AcknowledgementStore.saveWaitingChatDetails(
                            WaitingChatDetails(
                                attenderId,
                                attenderName,
                                isIntelligentTrigger
                            ), f.conversationId
                        )
                        f.loadWaitingChat()
                    } else if (intent.getBooleanExtra(
                            "must_force_load_triggered_chat",
                            false
                        ) || !intent.getStringExtra("acknowledgement_key").isNullOrEmpty()
                    ) {
                        // A forced load may pass a null key when only
                        // must_force_load_triggered_chat is set.
                        f.refreshChatData(intent.getStringExtra("acknowledgement_key"))
                    } else {
                        val waitingChat = AcknowledgementStore.getWaitingChatDetails(f.conversationId)
                        // Matches the stored attender id against the intent's bot_id. With no
                        // stored details and no bot_id, both sides are null and the match
                        // succeeds. An intelligent trigger always proceeds.
                        if (waitingChat?.attenderId == attenderId || isIntelligentTrigger) {
                            AcknowledgementStore.removeWaitingChatDetails(f.conversationId)
                            f.refreshChatData(f.conversationId)
                            // After the stored details are cleared and the chat is refreshed,
                            // input is enabled again.
                            showSendEnabled(f)
                        }
                    }
                }

                message.equals("validate_conversation_for_deletion", ignoreCase = true) -> {
                   // Runs in lifecycleScope so the check can suspend without blocking this
                   // handler.
                   f. lifecycleScope.launch { f.handleExistingChatConversation() }
                }

                message.equals("show_keyboard_in_chat_window", ignoreCase = true) -> {
                    f.requestInputFocus()
                }

                else -> {
                    // These messages are ignored while the chat status is 4. With no chat, the
                    // status is null and they are handled.
                    if (f.chat?.status != 4) {
                        when {
                            message.equals("closeui", ignoreCase = true) -> {
                                try {
                                    f.activity?.finish()
                                } catch (e: Throwable) {
                                    LiveChatUtil.log(e)
                                }
                            }

                            message.equals("checkandshareScreenshot", ignoreCase = true) -> {
                                try {
                                    // The pending flag is cleared before copying, so a failed copy
                                    // is not retried on the next broadcast. The file reference is
                                    // cleared only after the upload call returns.
                                    if (DebugFlags.isScreenshotPending && DebugFlags.screenshotFile != null) {
                                        DebugFlags.isScreenshotPending = false
                                        val fileName = DebugFlags.screenshotFile!!.name
                                        val file =
                                            AttachmentFileHelper.putImageInSdcard(DebugFlags.screenshotFile, fileName)
                                        // The upload uses the copied file's size and the original
                                        // file name.
                                        f.uploadFile(null, file, "image/jpg", file.length(), fileName)
                                        DebugFlags.screenshotFile = null
                                    }
                                } catch (e: Exception) {
                                    LiveChatUtil.log(e)
                                }
                            }

                            message.equals("setTitle", ignoreCase = true) -> {
                                f.updateChatStatus()
                            }

                            message.equals("chattimerstart", ignoreCase = true) -> {
                                // Missing or non-numeric extras give null from toLongOrNull and
                                // toIntOrNull before orZero is applied.
                                val timerStartTime = intent.getStringExtra("endtimerstart")?.toLongOrNull().orZero()
                                val timerEndTime = intent.getStringExtra("endtimertime")?.toIntOrNull().orZero()
                                val chatId = intent.getStringExtra("chid")
                                f.startChatTimer(timerStartTime, timerEndTime)
                                // The rebroadcast uses the action receivelivechat with message
                                // refreshchat and the same chid. If it reaches this handler, it
                                // runs the refresh path above for that chat.
                                val refreshIntent = Intent("receivelivechat")
                                refreshIntent.putExtra("message", "refreshchat")
                                refreshIntent.putExtra("chid", chatId)
                                ZohoLiveChat.getApplicationManager()?.application?.let {
                                    LocalBroadcastManager.getInstance(it).sendBroadcast(refreshIntent)
                                }
                            }

                            message.equals("endchattimer", ignoreCase = true) -> {
                                val chatId = intent.getStringExtra("chat_id")
                                // The intent applies to this fragment when its chat_id equals the
                                // fragment's chatId, or when its acknowledgement_key equals the
                                // fragment's conversationId.
                                if (f.chatId != null && f.chatId == chatId || (f.conversationId != null && f.conversationId == intent.getStringExtra(
                                        "acknowledgement_key"
                                    ))
                                ) {
                                    f.chatViewHolder.moreOptions.visibility = View.GONE
                                    f.chatInputWatcher?.cancel()

                                    // A chat-id match reloads by the fragment's conversation id. A
                                    // key-only match reloads by the intent's acknowledgement key.
                                    val updatedChat = if (!f.chatId.isNullOrEmpty() && f.chatId == intent.getStringExtra(
                                            "chat_id"
                                        )
                                    ) {
                                        withContext(Dispatchers.IO) {
                                            LiveChatUtil.getChatFromConvID(f.conversationId)
                                        }
                                    } else {
                                        LiveChatUtil.getChatFromConvID(
                                            intent.getStringExtra("acknowledgement_key")
                                        )
                                    }
                                    // The result replaces the chat even when null, and the timer
                                    // then starts from the zero-defaulted values.
                                    f.chat = updatedChat
                                    f.startChatTimer(
                                        f.chat?.timerStartTime.orZero(),
                                        f.chat?.timerEndTime.orZero()
                                    )
                                    f.refreshQueueLayout()
                                }
                            }

                            message.equals("ontyping", ignoreCase = true) -> {
                                val chatid = intent.getStringExtra("chid")
                                // The typing subtitle needs all of the following: a held chat, a
                                // chid equal to its rchatid ignoring case, typing set to true, and
                                // a status other than 4 or 3. Any other ontyping intent clears the
                                // subtitle.
                                if (f.chat != null && chatid != null && chatid.equals(
                                        f.chat?.rchatid,
                                        ignoreCase = true
                                    ) && intent.getBooleanExtra("typing", false)
                                    && f.chat?.status != 4 && f.chat?.status != 3
                                ) {
                                    if (f.toolbar != null) {
                                        f.toolbar?.setSubtitle(2131820779)
                                        ToolbarUtils.styleSubtitle(f.toolbar!!)
                                    }
                                } else {
                                    if (f.toolbar != null) f.toolbar?.setSubtitle(null)
                                }
                            }

                            // A reconnect resets the send and action buttons and the subtitle
                            // before refreshing the connection state.
                            message.equals("wmsconnect", ignoreCase = true) -> {
                                f.updateSendButton(false)
                                f.updateActionButton()
                                f.actionBar?.setSubtitle(null)
                                f.refreshQueueLayout()
                                f.chatViewHolder.updateConnectionStatus()
                                if (AppConfig.isSyncAllowed()) {
                                    // Either condition implies a non-null chat, so the non-null
                                    // assertions below hold. Status 7 requests a past-chat
                                    // transcript.
                                    if (f.chat?.visitorid != null || f.chat?.status == 7) {
                                        f.chatViewModel.syncMessagesTranscript(
                                            f.chat!!.convID,
                                            f.chat!!.visitorid,
                                            f.chat!!.chid,
                                            f.chat!!.rchatid,
                                            isReqForPastChat = f.chat?.status == 7,
                                            isTranscriptRequestFromChild = false,
                                            syncType = ScrollTarget.Reconnection
                                        )
                                    }
                                    (f.chatViewModel.messagesStateFlow.value)?.let {
                                        // Hand-off options are recomputed from the latest messages
                                        // state, if any.
                                        f.updateHandOffOption(it)
                                    }
                                }
                            }

                            message.equals("networkstatus", ignoreCase = true) -> {
                                f.updateInputState()
                                f.chatViewHolder.updateConnectionStatus()
                                if (AppConfig.isSyncAllowed()) {
                                    if (f.chat?.visitorid != null || f.chat?.status == 7) {
                                        // Unlike wmsconnect, this sync is marked as a child
                                        // request until the view model reports the initial
                                        // transcript call as completed.
                                        f.chatViewModel.syncMessagesTranscript(
                                            f.chat?.convID,
                                            f.chat?.visitorid,
                                            f.chat!!.chid,
                                            f.chat?.rchatid,
                                            isReqForPastChat = f.chat?.status == 7,
                                            isTranscriptRequestFromChild = !f.chatViewModel.isInitialTranscriptCallCompleted(),
                                            syncType = ScrollTarget.Reconnection
                                        )
                                    }
                                    (f.chatViewModel.messagesStateFlow.value)?.let {
                                        f.updateHandOffOption(it)
                                    }
                                }
                            }

                            message.equals("wms_status_change", ignoreCase = true) -> {
                                // Only the connection status indicator is updated.
                                f.chatViewHolder.updateConnectionStatus()
                            }
                        }
                    }
                }
        }
    }


    /** Cancels the pending job and re-enables the message input. */
    private fun showSendEnabled(f: ChatFragment) {
        // Clears the pending job before the input field and send button are restored. Alpha 1f
        // makes the send button fully opaque.
        f.binding?.cancel(null)
        f.chatViewHolder.editText?.isEnabled = true
        f.chatViewHolder.btnSend.alpha = 1f
    }

}
