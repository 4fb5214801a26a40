/*
 * Turns a push message's data map into a typed notification payload and hands it to a callback.
 * build() first decides whether the message is one this SDK handles (or the kill-state flag forces
 * it to be). It then parses a JSON object and looks up a stored chat through the conversations
 * data source, and picks a payload type from the JSON "groupid". The result, success or error, is
 * passed to NotificationResultSender, which delivers it on the main thread.
 */
package notifications

import callbacks.ChatCallback as SalesIQCallback
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import jsonextensions.asJsonObjectOrNull
import jsonextensions.asStringOrNull
import parsing.toJsonElement
import push.isNotificationFromSIQ
import repository.ChatRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Companion.error
import java.util.HashMap
import java.util.Hashtable

/**
 * data is the raw push map, and killState changes where the JSON and chat lookup come from. The
 * callback receives exactly one result per build() call.
 */
internal class NotificationPayloadBuilder(
    private val data: Map<String, Any>,
    private val killState: Boolean,
    private val callback: SalesIQCallback
) {
    suspend fun build(){
        val repository = ServiceHolder.get().chatRepository
        val notificationPayload = data["addInfo"] as String?
        val payload = HashMap(data)
        // When killState is true, the message is treated as handled even if the map itself does
        // not identify it.
        val isSiqNotification = payload.isNotificationFromSIQ() || killState
        val chatResult: SalesIQResult<SalesIQNotificationPayload?> = if (isSiqNotification) {
            var jsonObj: JsonObject? = null
            val chatObj: SalesIQChat? = if (notificationPayload != null || killState) {
                val conversationsDataSource = ChatRepository.conversationsLocalDataSource
                if (killState) {
                    // In kill state the whole payload map is the JSON source. It is serialized
                    // before "uid" is set, so jsonObj lacks that uid while payload has it, and
                    // later uid reads use payload.
                    jsonObj = AppConfig.gson.toJson(payload).toJsonElement().asJsonObjectOrNull()
                    payload["uid"] = LiveChatUtil.getAnnonID()
                    val chid = payload["chid"] as String?
                    val validChid = if (chid?.startsWith("LD") == true) chid else null
                    // Only a chid starting with "LD" is mapped through getChatId. If that lookup
                    // returns null, or the prefix differs, the raw chid is used: "LD5" tries
                    // getChatId("LD5") first, while "abc" is used as is.
                    val convID = validChid?.let { conversationsDataSource.getChatId(it) }
                       ?: (payload["chid"] as String?)
                    // Falls back to the acknowledgement key when no chat matches the id.
                    conversationsDataSource.getChat(convID)
                        ?: conversationsDataSource.getChatFromAcknowledgementKey(payload["acknowledgement_key"] as String?)
                } else {
                    // Outside kill state the JSON comes only from the "addInfo" string. If it
                    // fails to parse, jsonObj stays null and no chat is looked up.
                    jsonObj = notificationPayload.toString().toJsonElement().asJsonObjectOrNull()
                    if (jsonObj != null && jsonObj.has("chid")) {
                        conversationsDataSource.getChat(jsonObj["chid"]?.asStringOrNull())
                    } else if (jsonObj != null && jsonObj["msg"]?.asJsonObjectOrNull()?.has("conversation_id") == true) {
                        conversationsDataSource.getChatFromConversationId(
                            jsonObj["msg"]?.asJsonObjectOrNull()?.get("conversation_id").asStringOrNull()
                        )
                    } else {
                        null
                    }
                }
            } else {
                null
            }
            val idtoken = LiveChatUtil.getScreenName()
            // Both parsed JSON and a "msg" entry in the map are required. Otherwise the result is
            // still a success, but with a null payload.
            val mobilistenObj = if (jsonObj != null && payload["msg"] != null) {
                when (jsonObj["groupid"]?.asStringOrNull()) {
                    "siq_vh", "siq_customer" -> {
                        val title = jsonObj["title"]?.asStringOrNull()
                        val targetLink = jsonObj["targetlink"]?.asStringOrNull()
                        var imgPath: String? = null
                        if(jsonObj["imgpath"] != null) {
                            imgPath = jsonObj["imgpath"]?.asStringOrNull()
                            // Only for the "siq_vh" group is imgpath rewritten into a server
                            // download URL built from the screen name. With no screen name it
                            // becomes null. For "siq_customer" the raw imgpath is kept.
                            if(jsonObj["groupid"]?.asStringOrNull() != "siq_customer"){
                            imgPath = if (idtoken != null)
                                    "${AppConfig.getServerUrl()}/${idtoken}/downloadsdkimg.ls?imgpath=${imgPath}&downloadtype=sdkimage"
                                else null
                            }
                        }
                        val msg = payload["msg"]?.toString()
                        SalesIQNotificationPayload.VisitorHistory(
                            imgPath = imgPath,
                            targetLink = targetLink,
                            title = title,
                            message = msg
                        )
                    }
                    "siq_endchat" -> {
                        val message = payload["msg"]?.toString()
                        val uid = payload["uid"]?.toString()
                        // The stored chat's visitid wins, and the JSON chid is used only when
                        // there is no chat or it has no visitid.
                        val visitId =
                            if (chatObj?.visitid != null) {
                                chatObj.visitid
                            } else {
                                jsonObj["chid"]?.asStringOrNull()
                            }
                        val title = jsonObj["title"]?.asStringOrNull()
                        val department = if (chatObj?.deptid != null)
                            SalesIQNotificationPayload.EndChatDetails.Department(
                                id = chatObj.deptid,
                                name = chatObj.departmentName
                            ) else null
                        SalesIQNotificationPayload.EndChatDetails(
                            message = message,
                            uid = uid,
                            visitId = visitId,
                            title = title,
                            department = department
                        )
                    }
                     "siq_call" ->{
                        // Operator details are read only when "opr_user" is a Hashtable; any other
                        // type leaves optr null.
                        val optr =
                            if (payload["opr_user"] is Hashtable<*, *>) payload["opr_user"] as Map<*, *>? else null
                        // Every operation other than "invite" or "miss" maps to CANCEL. The check
                        // below still yields a null payload for values outside the three known
                        // ones.
                        val operation : SalesIQNotificationPayload.Call.Operation= when{
                           payload["operation"] == "invite" -> SalesIQNotificationPayload.Call.Operation.INCOMING
                            payload["operation"] == "miss" -> SalesIQNotificationPayload.Call.Operation.MISS
                            else -> SalesIQNotificationPayload.Call.Operation.CANCEL
                        }
                        if (payload["operation"] == "miss" || payload["operation"] ==
                                "cancel"
                             || payload["operation"] == "invite"
                        ) {
                            var notificationMessage = payload["notification_message"]?.toString()
                            var notificationTitle = payload["notification_title"]?.toString()
                            // For an invite, the map's text is replaced by a localized string and
                            // the operator's dname. If the application is not available, the
                            // message becomes null.
                            if (payload["operation"] == "invite") {
                                notificationMessage = MobilistenInitProvider.application?.getString(R.string.livechat_audio_video_call)
                                notificationTitle = optr?.get("dname")?.toString()
                            }
                            val operationId = optr?.get("id")?.toString()
                            // Priority is chat visitid, then JSON chid, then JSON conversation_id.
                            val conversationId = chatObj?.visitid ?: (jsonObj["chid"] ?: jsonObj["conversation_id"])?.asStringOrNull()
                            val department = if (chatObj?.deptid != null)
                                SalesIQNotificationPayload.Call.Department(
                                    id = chatObj.deptid,
                                    name = chatObj.departmentName
                                ) else null
                            SalesIQNotificationPayload.Call(
                                message = notificationMessage,
                                operationId = operationId,
                                conversationId = conversationId,
                                title = notificationTitle,
                                operation = operation,
                                department = department
                            )
                        }else{
                            null
                        }
                    }
                    else -> {
                        val dname = jsonObj["dname"]?.asStringOrNull()
                        // "rmsg" is preferred over "msg", and HTML entities are unescaped.
                        val message = LiveChatUtil.unescapeHtml((jsonObj["rmsg"] ?: jsonObj["msg"])?.asStringOrNull())
                        val uid = payload["uid"]?.toString()
                        // The first usable key wins. For a chat with visitid "0a", JSON chid "LD5"
                        // and chat chid "temp1", the first three candidates are all skipped, so
                        // convID is used.
                        val duplicatedChatKey =
                            (chatObj?.visitid?.takeIf { !it.startsWith("0") }
                                ?: jsonObj["chid"]?.asStringOrNull()?.takeIf { !it.startsWith("LD") }
                                ?: (chatObj?.chid?.takeIf{!it.contains("temp")} ?: chatObj?.convID))
                        // Every "%" becomes "_", so "a%b" is turned into "a_b". The same is done
                        // for msguid below.
                        val updatedMsgGUID = jsonObj["lmsguid"]?.asStringOrNull()?.replace("%", "_")
                        val receivedMsgGUID = jsonObj["msguid"]?.asStringOrNull()?.replace("%", "_")
                        // Sender id is the part before the first "_", without its first "b"
                        val senderMsgGUID =
                            jsonObj["sender"]?.asStringOrNull()?.split("_")?.firstOrNull()?.replaceFirst("b", "")
                        val department = if (chatObj?.deptid != null)
                            SalesIQNotificationPayload.Chat.Department(
                                id = chatObj.deptid,
                                name = chatObj.departmentName
                            ) else null
                        // title holds dname and message holds the formatted message.
                        SalesIQNotificationPayload.Chat(
                            title = dname,
                            uid = uid,
                            newComerId = duplicatedChatKey,
                            message = message,
                            duplicateMessageId = updatedMsgGUID,
                            messageId = receivedMsgGUID,
                            id = senderMsgGUID,
                            sender = dname,
                            department = department
                        )
                    }
                }
            } else {
              null
            }

            // Wraps a possibly null payload as a success.
            SalesIQResult(mobilistenObj)
        } else {
            // Only reached when the message is not recognized and killState is false.
            SalesIQResult.error(Throwable("Not a SalesIQ Notification"))
        }

        // Delivery is awaited inside this suspend call, so build() returns only after the callback
        // has been invoked.
        NotificationResultSender(chatResult, callback).send()
    }
}
