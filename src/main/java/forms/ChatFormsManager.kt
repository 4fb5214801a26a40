/*
 * Decides whether starting a chat or a call must first show a pre-chat form. checkForms picks the
 * current status from the launch source and from whether any department is online. It then syncs
 * the forms of both statuses of that module one after the other, and combines isFormEnabled with
 * the channel manager's availability check for the chosen status. onLoading is set true before the
 * syncs and false in a finally, so every exit, success or failure, clears it. isFormEnabled treats
 * a null preferences object as enabled, because null != false is true.
 */
package forms

import app.availability.AvailabilityStatus
import app.channel.ChannelHelper
import app.channels.ChannelManager
import app.embed.ChatHelper
import chatui.ChatComponent
import config.AppConfig
import com.zoho.livechat.android.utils.LiveChatUtil
import formmodules.FormModule
import formusecases.SyncFormUseCase
import launchsources.LaunchSource
import repository.CommonRepository

/** The pre-chat form checks of a start from the home screen (DorveNoLaunchCoroutine, FabVisibilityCoroutine). */
object ChatFormsManager {

    /**
     * Whether the app has a pre-chat form set up: the server's channel settings name its type, and
     * for a chat the app has not hidden it (`setChatComponentVisibility` "pre_chat_form").
     */
    @JvmStatic
    fun isFormEnabled(module: FormModule): Boolean = ChannelHelper.getChannel()?.formType != null &&
        (module != FormModule.Chat || AppConfig.getPreferences()?.getBoolean(ChatComponent.dorvenoForm.name, true) != false)

    /** A chat may be started unless multiple chats are off and the visitor has an open chat. */
    @JvmStatic
    fun canStartChat(): Boolean = !LiveChatUtil.isMultipleChatsDisabled() || LiveChatUtil.getAllOpenChatIds().isEmpty()

    /**
     * Loads the forms of the start's statuses from the server (online and offline, for a chat or
     * a call) with the visitor's question, telling [onLoading] while it runs. The answer is the
     * status the form is for now (online while a department is) and whether a form with
     * questions is to be filled before the start.
     */
    suspend fun checkForms(
        source: LaunchSource,
        question: String?,
        clearContext: Boolean,
        onLoading: (Boolean) -> Unit,
    ): Result<Pair<AvailabilityStatus, Boolean>> {
        val call = source == LaunchSource.Call
        // A department counts as online only when its flag is true, so a null flag counts as
        // offline, and an empty department list gives an offline status.
        val online = ChatHelper.getDepartments().any { it.isOnline == true }
        val status = when {
            call && online -> AvailabilityStatus.CallOnline
            call -> AvailabilityStatus.CallOffline
            online -> AvailabilityStatus.Online
            else -> AvailabilityStatus.Offline
        }
        onLoading(true)
        try {
            val sync = SyncFormUseCase(CommonRepository())
            val statuses = if (call) listOf(AvailabilityStatus.CallOnline, AvailabilityStatus.CallOffline)
            else listOf(AvailabilityStatus.Online, AvailabilityStatus.Offline)
            // The two statuses are synced in order, online first. The first failed sync returns at
            // once, so the second is never attempted.
            for (each in statuses) {
                val result = sync(clearContext, question, each)
                if (!result.isSuccess) {
                    // The failure carries the error's own exception when there is one, else a new
                    // IllegalStateException with the error's message, which may itself be null.
                    return Result.failure(result.error()?.exception ?: IllegalStateException(result.error()?.message))
                }
            }
            val module = if (call) FormModule.Call else FormModule.Chat
            // For example, a chat with one online department, a form type set and the form
            // available for Online gives success(Online to true).
            return Result.success(status to (isFormEnabled(module) && ChannelManager.isFormAvailable(status)))
        } finally {
            onLoading(false)
        }
    }
}
