/*
 * Builds the intent for the chat screen or the home screen, then, on the main thread, starts it
 * and tells the trigger and then the callback. run first reports any registration failure and the
 * open action, then chooses the screen and extras from chid, waitForTrigger and the enabled
 * features. launchTrigger is the separate last step of a trigger start: it adds a chat id where
 * needed and starts an intent that is already built.
 */
package app.trigger2

import android.app.Activity
import android.content.Intent
import callbacks.ChatCallback
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.g_2
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the chat screen from [activity] (ChatTriggerHelper.launchTriggerChat, run on the channel
 * scope). With [chid] the screen shows that chat. Without one the home screen (SalesIQActivity)
 * opens while conversations or articles are on; otherwise a new chat is opened: as a
 * triggered chat (ChatTriggerHelper.putTriggerExtras) when [waitForTrigger] says the visitor's
 * actions are tracked and a trigger is awaited, else under a fresh id. [sessionStarted] marks
 * the opening as the SDK-open action that asks for the visitor's triggers;
 * [notifyRegistrationFailure] lets a failed visitor registration be reported first. Once the
 * screen is started, [trigger] hears it (with Unit) and [callback] gets the outcome: the open
 * mode's status (EMBED_MODE or DEFAULT) when a mode was given, else a success.
 */
class TriggerChatKt(
    private val waitForTrigger: Boolean,
    private val sessionStarted: Boolean,
    private val chid: String?,
    private val embedMode: g_2?,
    private val callback: ChatCallback?,
    private val activity: Activity,
    private val isWidgetInteraction: Boolean,
    private val trigger: Function1<Any?, Any?>?,
    private val notifyRegistrationFailure: Boolean,
) {

    suspend fun run() {
        ChatTriggerHelper.notifyRegistrationFailure(notifyRegistrationFailure)
        if (sessionStarted) {
            UTSUtil.sendSDKOpenActionToUTS()
        }
        // Examples: a null chid, waitForTrigger false and conversations on give the home screen.
        // The same with conversations and articles both off gives a new chat in ChatActivity. A
        // non-empty chid always gives ChatActivity, even with waitForTrigger.
        val home = chid.isNullOrEmpty() && !waitForTrigger &&
            (LiveChatUtil.isConversationEnabled() || LiveChatUtil.isArticlesEnabled())
        // Without a chat to show, the SDK's home screen opens: the visitor's conversations and the
        // articles, from where a chat is picked or started.
        val intent = Intent(activity, if (home) SalesIQActivity::class.java else ChatActivity::class.java)
        // A given chid takes precedence over waitForTrigger, so the trigger extras are then not
        // added.
        if (!chid.isNullOrEmpty()) {
            intent.putExtra("chid", chid)
        } else if (waitForTrigger) {
            ChatTriggerHelper.putTriggerExtras(intent, isWidgetInteraction, null)
        } else if (!home) {
            // A new chat: one fresh id is its chat id and its acknowledgement key until the
            // server gives it one.
            val newId = UUID.randomUUID().toString()
            intent.putExtra("chid", newId)
            intent.putExtra("acknowledgement_key", newId)
        }
        // Every path carries the SINGLETASK mode and the NEW_TASK flag, the home screen included.
        intent.putExtra("mode", "SINGLETASK")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The screen is started before the trigger and the callback run, so both hear of an
        // opening that has already happened. The callback is told even when no mode was given.
        withContext(Dispatchers.Main) {
            (StartActivityCoroutine(activity, intent, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            trigger?.invoke(Unit)
            // A null embedMode gives the default success. Any mode goes to TriggerModeCoroutine,
            // which picks its case through TriggerWhenMappings.
            if (embedMode == null) {
                (NotifyDefaultCoroutine(callback, null) as suspend () -> Any?).invoke()
            } else {
                (TriggerModeCoroutine(callback, embedMode, null) as suspend CoroutineScope.() -> Any?).invoke(this)
            }
        }
    }

    companion object {
        /**
         * Opens the chat screen with [intent] from [activity] on the main thread (ChatRequestCallback,
         * the trigger start's last step); the chat id that [chatHolder] holds goes with it when the
         * intent names no chat yet. [messageHolder] and [allPassed] (whether every start check
         * passed; the trigger extras are then on the intent) are the step's state and change
         * nothing here.
         */
        @JvmStatic
        fun launchTrigger(
            intent: Intent,
            chatHolder: kotlin.jvm.internal.Ref.ObjectRef<*>,
            messageHolder: kotlin.jvm.internal.Ref.ObjectRef<*>,
            allPassed: kotlin.jvm.internal.Ref.BooleanRef,
            activity: Activity,
        ) {
            // A holder value that is not a String, or is empty, is ignored, and a chid already on
            // the intent is kept. Example: an intent with no chid and a holder with "c1" gets chid
            // c1.
            val chatId = chatHolder.element as? String
            if (!intent.hasExtra("chid") && !chatId.isNullOrEmpty()) {
                intent.putExtra("chid", chatId)
            }
            // runOnUiThread runs the start at once when already on the UI thread; otherwise it
            // posts the start there.
            activity.runOnUiThread { activity.startActivity(intent) }
        }
    }
}
