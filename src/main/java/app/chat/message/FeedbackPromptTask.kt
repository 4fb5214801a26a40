/*
 * After a delay, adds a feedback prompt message to a chat when no feedback message exists yet and
 * the settings and chat state allow it, then broadcasts a refresh for that chat. The whole run
 * holds one lock, so the waits and checks of concurrent runs happen one after another rather than
 * overlapping. Repository lookups, message creation and storage all go through MessageUtils.
 */
package app.chat.message

import app.messages2.containsMessageType
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import app.scopes.Scopes
import app.trigger2.PreferenceReader
import config.AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import app.listeners.ActivityHolder
import app.preferences.PreferenceKey
import app.channel.handlers.AppContextHolder
import app.tasks.TaskRunnable

internal class FeedbackPromptTask(
    private val delaySeconds: Long,
    private val context: Context?,
    private val chat: SalesIQChat?,
    private val feedbackType: Int?,
    private val chatId: String,
    private val startTime: Long,
) {
    suspend fun run() {
        Scopes.ioScope.withLock {
            // delaySeconds is converted to milliseconds, so 5 waits 5000 ms, and the lock stays
            // held for the whole wait.
            delay(delaySeconds * 1000)
            // With a missing context or chat nothing happens, not even the refresh broadcast at
            // the end.
            if (context == null || chat == null) return@withLock
            val feedbackFlow = MessageUtils.messageFilterLazy.value.messagesRepository
                .containsMessageType(chat.chid, Message.e_2.Feedback)
            // Proceeds only when the lookup reports false; a true or a null result ends the run
            // without a broadcast.
            if (feedbackFlow.data != false) return@withLock
            // Needs feedback or rating enabled, a feedbackType of 1 or 2, and chat status 4;
            // otherwise the code skips straight to the broadcast.
            if ((LiveChatUtil.canShowFeedback() || LiveChatUtil.canShowRating()) &&
                (feedbackType == 2 || feedbackType == 1) &&
                chat.status == 4
            ) {
                val showFeedbackAfterSkip = PreferenceReader.readBoolean(PreferenceKey.ShowFeedbackAfterSkip)
                // A chat whose prompt was already skipped gets it again only when the
                // ShowFeedbackAfterSkip preference is on.
                if (showFeedbackAfterSkip || !MessageUtils.feedbackState().isSkipped(true, chat.chid)) {
                    LiveChatUtil.log("showFeedbackDialog MessagesUtil: $chatId")
                    // The newest stored message decides who the prompt appears to come from.
                    val latestResult = MessageUtils.latestMessageLazy.value.messagesRepository
                        .fetchLastMessage(chat.convID, chat.chid, true)
                    val message = latestResult.data as Message?
                    val sender: String?
                    val senderName: String?
                    if (message != null) {
                        sender = message.sender
                        senderName = message.senderName
                    } else {
                        // With no stored message, the chat's attender stands in as the sender.
                        sender = chat.attenderid
                        senderName = chat.attenderName
                    }
                    // A null or empty sender name falls back to the attender name, so a last
                    // message with a blank name still shows the attender.
                    val displayName = if (senderName.isNullOrEmpty()) chat.attenderName else senderName
                    // The prompt is stamped with startTime rather than the current time, and is
                    // created already marked as sent.
                    val feedbackMessage = MessageUtils.createMessage(
                        chat,
                        null,
                        startTime,
                        sender,
                        displayName,
                        null,
                        Message.e_2.Feedback,
                        Message.d_2.Sent,
                        null,
                    )
                    // A null result from createMessage only skips storing; the screen check and
                    // broadcast still run.
                    if (feedbackMessage != null) {
                        MessageUtils.addMessage(feedbackMessage, true)
                    }
                    // Refresh the open chat screen when it shows this chat.
                    val activity = ActivityHolder.currentActivity
                    // Posts only if the foreground activity is a chat screen showing this same
                    // chat and the application manager exists.
                    if (activity != null && AppConfig.getActiveChat().chatId == chat.chid &&
                        activity is ChatActivity && ZohoLiveChat.getApplicationManager() != null
                    ) {
                        ActivityHolder.mainHandler.post(TaskRunnable(3, chat))
                    }
                }
            }
            // The refresh broadcast goes out on every run that passes the existence check, whether
            // or not a prompt was added.
            val refreshChatId: String = chat.chid
            val application = AppContextHolder.getApplication()
            if (application != null) {
                LocalBroadcastManager.getInstance(application).sendBroadcast(
                    Intent("receivelivechat").putExtra("message", "refreshchat")
                        .putExtra("chid", refreshChatId),
                )
            }
        }
    }
}
