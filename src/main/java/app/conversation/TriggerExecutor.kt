package app.conversation

import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable

/**
 * Holds one trigger event's parameters and decides whether to record and acknowledge it through
 * the handler's store.
 */
class TriggerExecutor(
    private val params: Hashtable<String, Any>?,
    private val eventType: Int,
    private val isSilent: Boolean,
    private val handler: ChatMainRunnable,
) {
    /**
     * The acknowledgement is reached only if processing is allowed and any visitor-info fetch
     * succeeds; every early return skips it and leaves the shared acknowledgement key untouched.
     */
    suspend fun execute() {
        val allOpenChatIds = LiveChatUtil.getAllOpenChatIds()
        val actionType = ActionType.map(params?.get("action_type")?.toString())

        // Event type 10 is always processed; other events only when no chat is open or in silent mode
        val isMessageScenario = eventType == 10
        val shouldProcess = isMessageScenario || allOpenChatIds.isEmpty() || isSilent

        if (!shouldProcess) {
            // A skipped LandedOnApp event still records its raw encrypted visitor string, not
            // fetched data, before returning.
            if (actionType == ActionType.LandedOnApp && params?.containsKey("encrypted_visitor_info") == true) {
                handler.store().record(actionType, params?.get("encrypted_visitor_info")?.toString())
            }
            LiveChatUtil.log("ConversationUtsEventsHandler, executeTrigger: $eventType ignored.")
            return
        }

        params?.let { table ->
            if (table.containsKey("encrypted_visitor_info")) {
                val res = handler.store().fetch(
                    // The attender is only passed on when it is a bot
                    visitorId = (table["attender"] as? String)?.takeIf { (table["is_bot"] as? Boolean) == true },
                    triggerId = table["triggerid"] as? String,
                    encrypted = table["encrypted_visitor_info"] as? String
                )
                // A failed or invalid fetch ends the method here, so nothing is recorded or
                // acknowledged.
                if (!res.isSuccess() || !res.data().isValid()) return

                when (actionType) {
                    ActionType.Clicked,
                    ActionType.AccessedAnyPageOnApp,
                    ActionType.LandedOnApp -> {
                        handler.store().record(actionType, res.data())
                    }
                    ActionType.PerformedCustomAction -> {
                        // Custom actions are recorded only outside silent mode, while the three
                        // action types above are recorded either way.
                        if (!isSilent) {
                            handler.store().record(actionType, res.data())
                        }
                    }
                    else -> {}
                }
                // Writes the fetched data back into the caller's table, so acknowledge receives it
                // through params.
                table["encrypted_object"] = res.data()
            }
        }

        val acknowledgementKey = params?.get("acknowledgement_key")?.toString()
        // A per-event acknowledgement_key overrides the shared key from AcknowledgementStore.
        handler.acknowledge(
            eventType,
            acknowledgementKey ?: AcknowledgementStore.acknowledgementKey,
            isSilent,
            params
        )
        // Clearing the shared key after acknowledging keeps a later event from reusing it.
        AcknowledgementStore.acknowledgementKey = null
    }
}
