/*
 * A stateless object holding the three suspend steps of a call start, run in order: prepareChat
 * decides whether the form is needed, createChat makes the conversation, and startCall asks for
 * the media session. prepareChat flips the form check's second value, so true in its answer means
 * the call may skip the form. prepareChat and startCall report failure in their SalesIQResult, and
 * createChat reports a refused start as a null chat.
 */
package calls

import android.app.Activity
import app.availability.AvailabilityStatus
import app.calls.CallRepository
import app.embed.AppSettings
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import forms.ChatFormsManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launchsources.LaunchSource

/**
 * The home screen's call start (ChatCreationCoroutine): the call's form check, the call's
 * conversation at the server, and its media session. The media itself (microphone, camera,
 * the call screen) is the device's part.
 */
object MediaViewModel {

    /**
     * Checks a call before it starts: the call forms are loaded (ChatFormsManager) while
     * [onLoading] is told; the answer is the call status now and whether the call may start
     * without its form.
     */
    suspend fun prepareChat(activity: Activity, onLoading: (Boolean) -> Unit): SalesIQResult<Pair<AvailabilityStatus, Boolean>> =
        ChatFormsManager.checkForms(LaunchSource.Call, null, false, onLoading)
            .fold({ SalesIQResult(it.first to !it.second) }, { SalesIQResult.error(it) })

    /**
     * Starts the call's conversation at the server (in the department, with the question, under a
     * fresh acknowledgement key) and answers the stored conversation; no first message is stored
     * with it. The chat is null when the server refused it.
     */
    suspend fun createChat(question: String?, departmentId: String?): Pair<SalesIQChat?, Message?> = withContext(Dispatchers.IO) {
        // A fresh random key for each call tags the start request and is also the id the stored
        // chat is then looked up by.
        val key = UUID.randomUUID().toString()
        // Runs on the IO dispatcher, so both the request and the local lookup stay off the
        // caller's thread.
        val started = AppSettings.startConversation(key, departmentId, question, "call")
        (if (started.isSuccess) LiveChatUtil.getChatWithAnyId(key) else null) to null
    }

    /**
     * Starts the call of [chat]: its media session is asked from the server (CallRepository),
     * which needs the visitor's access token; a failure is the result.
     */
    suspend fun startCall(activity: Activity, chat: SalesIQChat, isOutgoing: Boolean): SalesIQResult<Unit> = try {
        // isOutgoing only picks the direction string sent with the request, "outgoing" or
        // "incoming".
        CallRepository().fetchMedia(chat.visitorid, if (isOutgoing) "outgoing" else "incoming")
    } catch (e: Exception) {
        LiveChatUtil.log(e)
        SalesIQResult.error(e)
    }
}
