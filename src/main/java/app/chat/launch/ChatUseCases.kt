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

/** The use cases the start-chat checks run, each over its repository. */
object ChatUseCases {

    val formUseCase: FormUseCase by lazy { FormUseCase(FormRepository()) }

    val updateConversationUseCase: UpdateConversationUseCase by lazy { UpdateConversationUseCase() }

    class FormUseCase(val repository: FormRepository)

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
                    val values = ContentValues()
                    update.attender?.let { values.put("ATTENDER", it) }
                    update.attenderId?.let { values.put("ATTENDER_ID", it) }
                    update.type?.let { values.put("TYPE", it) }
                    update.lastModifiedTime?.let { values.put("LMTIME", it) }
                    update.departments?.firstOrNull()?.let { department ->
                        values.put("DEPTID", department.id)
                        values.put("DEPTNAME", department.name)
                    }
                    if (values.size() > 0) {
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
