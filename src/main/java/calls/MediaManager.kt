/*
 * A single instance (getInstance) that turns call events from pushes or the socket into
 * notifications. Both entry points give showCall an info map, which the fields are read from, and
 * a data map, which goes with the notification whole. For a push, info comes from addInfo and data
 * is the push itself.
 */
package calls

import app.channel.handlers.AppContextHolder
import com.google.android.gms.internal.measurement.v1_2
import com.zoho.livechat.android.utils.LiveChatUtil
import push.NotificationHelper
import java.util.Hashtable

/**
 * The calls module's entry for call pushes (addInfo group "siq_call"). Their addInfo holds the
 * operation ("invite", "miss" or "cancel"), the operator (opr_user: id, dname), the chat (chid or
 * conversation_id) and the pushed notification_title and notification_message.
 */
class MediaManager private constructor() {

    /**
     * Shows call push [data]: an invite or a missed call becomes a notification tagged with the
     * call's chat, titled with the pushed title (for an invite without one, the operator's name);
     * a cancel or any other operation shows nothing. The messaging-service path passes false for
     * [fromSocket]; both sources are handled alike.
     */
    @Suppress("UNCHECKED_CAST")
    fun handlePush(data: Map<*, *>, fromSocket: Boolean) {
        // When addInfo is absent or v1_2.t gives null, the elvis returns and nothing is shown.
        val info = v1_2.t(data["addInfo"] as String?) as Hashtable<Any?, Any?>? ?: return
        showCall(info, data)
    }

    /**
     * A call event from the realtime socket (module "media", or mtype 29): the message's own
     * fields are what a call push carries in its addInfo, and it is shown the same way.
     */
    fun handle(message: Map<*, *>, fromSocket: Boolean) {
        showCall(message, message)
    }

    private fun showCall(info: Map<*, *>, data: Map<*, *>) {
        val operation = LiveChatUtil.getString(info["operation"])
        // Only invite and miss show anything; cancel, an unknown operation or a missing one is
        // just logged.
        if (operation != "invite" && operation != "miss") {
            LiveChatUtil.log("Call push | operation: $operation")
            return
        }
        val operator = info["opr_user"] as? Map<*, *>
        var title = info["notification_title"]?.toString()
        // The operator's dname is a fallback for invites only, so a missed call without a title
        // keeps a null or empty title.
        if (operation == "invite" && title.isNullOrEmpty()) {
            title = operator?.get("dname")?.toString()
        }
        // chid is preferred over conversation_id as the notification's tag; with neither, the key
        // is null.
        val chatKey = (info["chid"] ?: info["conversation_id"])?.toString()
        // The app context must already be set, since !! throws on null.
        NotificationHelper.showSiqNotification(
            AppContextHolder.getAppContext()!!,
            chatKey,
            title,
            info["notification_message"]?.toString(),
            null,
            null,
            data
        )
    }

    companion object {
        private val instance = MediaManager()

        @JvmStatic
        fun getInstance(): MediaManager = instance
    }
}
