/*
 * Holds the use cases of the start-chat checks as lazily built singletons, each wrapping the class
 * that does the work. ConversationValidator reconciles the local conversations with the server's
 * list and deletes those the server no longer has. FormRepository loads the pre-chat forms for
 * both availability states. UpdateConversationUseCase writes selected fields to the conversations
 * table through the content resolver. The validator and the updater run on the IO dispatcher and
 * report any failure as an error result instead of throwing.
 */
package app.chat.launch

import app.availability.AvailabilityStatus
import app.chat.ChatLaunchHelper
import formusecases.SyncFormUseCase
import repository.CommonRepository
import app.conversation.ConversationUpdate
import app.livechat.ConversationUris
import android.content.ContentValues
import app.channel.handlers.AppContextHolder
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.livechat.ChatSyncManager
import com.google.gson.JsonArray
import config.AppConfig
import service.ApiService

/** The use cases the start-chat checks run, each over its repository. */
object ChatUseCases {

    /**
     * Built on first access through Kotlin's default synchronized lazy, then reused.
     */
    val formUseCase: FormUseCase by lazy { FormUseCase(FormRepository()) }

    val updateConversationUseCase: UpdateConversationUseCase by lazy { UpdateConversationUseCase() }

    /**
     * A holder only: callers reach the loader through repository.
     */
    class FormUseCase(val repository: FormRepository)

    val validateConversationUseCase: ValidateConversationUseCase by lazy { ValidateConversationUseCase(ConversationValidator()) }

    class ValidateConversationUseCase(val repository: ConversationValidator)

    /** Which stored conversations the server no longer has. */
    class ConversationValidator {
        /**
         * Asks the server for the visitor's conversations and removes each of [chatIds] that it
         * does not list from the local store; true when one was removed (the open chat screen is
         * then told to look its chat up again).
         */
        suspend fun validateForDeletion(chatIds: ArrayList<String>): SalesIQResult<Boolean> =
            withContext(Dispatchers.IO) {
                try {
                    // Without a visitor id nothing is asked or removed, and the result is false.
                    val visitorId = LiveChatUtil.getAnnonID() ?: return@withContext SalesIQResult(false)
                    val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations?visitor_id=%2\$s", LiveChatUtil.getScreenName(), visitorId)
                    // A missing body, or data that is not a JSON array, also ends the check with
                    // false and nothing removed.
                    val list = ApiService.create().get(url).execute().body()?.data as? JsonArray
                        ?: return@withContext SalesIQResult(false)
                    // Collects the chid of each listed conversation; entries without one, or with
                    // a JSON null, are skipped.
                    val listed = list.mapNotNull { item -> item.asJsonObject.get("chid")?.takeIf { !it.isJsonNull }?.asString }.toSet()
                    var removed = false
                    // For example, local [a, b, c] against a server list of a and c deletes only b
                    // and returns true; if all three are listed, the result is false.
                    for (chatId in chatIds) {
                        if (chatId !in listed) {
                            ChatSyncManager.deleteConversation(AppContextHolder.context?.contentResolver, null, chatId, true, false)
                            removed = true
                        }
                    }
                    SalesIQResult(removed)
                } catch (e: Throwable) {
                    LiveChatUtil.log(e)
                    SalesIQResult.error(e)
                }
            }
    }

    /** The pre-chat form of a start-chat request. */
    class FormRepository {
        /**
         * Loads the pre-chat forms of a chat from the server (the online and the offline one, as
         * the requested department may be either) through SyncFormUseCase; [clearStarted] starts
         * the form context afresh, [question] is the visitor's first message. A failure of either
         * load is the result.
         */
        suspend fun loadForm(
            clearStarted: Boolean,
            question: String?,
            request: ChatLaunchHelper.ChatRequest,
        ): SalesIQResult<Unit> {
            val sync = SyncFormUseCase(CommonRepository())
            var result: SalesIQResult<Unit> = SalesIQResult(Unit)
            // Online first, then offline; the loop stops at the first failure, so offline is not
            // loaded when online fails. Success therefore means both loads succeeded.
            for (status in listOf(AvailabilityStatus.Online, AvailabilityStatus.Offline)) {
                result = sync(clearStarted, question, status)
                if (!result.isSuccess) break
            }
            return result
        }
    }

    /**
     * Writes a [ConversationUpdate] to the stored conversation: only its non-null values; of the
     * departments, the first becomes the conversation's department.
     */
    class UpdateConversationUseCase {
        suspend fun update(chatId: String, update: ConversationUpdate): SalesIQResult<Unit> =
            withContext(Dispatchers.IO) {
                try {
                    // Only the fields set in the update are put, so a null field keeps its stored
                    // value.
                    val values = ContentValues()
                    update.attender?.let { values.put("ATTENDER", it) }
                    update.attenderId?.let { values.put("ATTENDER_ID", it) }
                    update.type?.let { values.put("TYPE", it) }
                    update.lastModifiedTime?.let { values.put("LMTIME", it) }
                    // For example, departments [(7, Sales), (9, Support)] set DEPTID 7 and
                    // DEPTNAME Sales; an empty or null list leaves both untouched.
                    update.departments?.firstOrNull()?.let { department ->
                        values.put("DEPTID", department.id)
                        values.put("DEPTNAME", department.name)
                    }
                    // An update with nothing set skips the write but still reports success.
                    if (values.size() > 0) {
                        // Without a held context the write is skipped and success is still
                        // returned; a chat id with no matching row updates nothing.
                        AppContextHolder.context?.contentResolver
                            ?.update(ConversationUris.CONTENT_URI, values, "CHATID = ?", arrayOf(chatId))
                    }
                    SalesIQResult(Unit)
                } catch (e: Throwable) {
                    LiveChatUtil.log(e)
                    SalesIQResult.error(e)
                }
            }
    }
}
