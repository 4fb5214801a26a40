package app.chat.flow

import app.channel.handlers.AppContextHolder
import app.knowledgebase.ArticleCategoryItem
import text.TextSanitizer
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleCategoryEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

// Maps each emitted value according to caseIndex before passing it on to the delegate.
class MessageListCollector<T>(
    private val delegate: FlowCollector<T>,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * The unchecked casts rely on the caller pairing caseIndex with the matching value type; a
     * mismatch fails with ClassCastException at the cast, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 expects a list of messages and emits only items that have both a nonzero
                // attachment size and a non-empty local file.
                val messages = value as List<Message>
                val list = messages.map { message ->
                    val path = message.extras
                        ?.localFilePath
                        ?.let { File(it) }

                    val title: CharSequence =
                        if (message.sender?.startsWith("\$") == true) {
                            val ctx = AppContextHolder.applicationContext()
                            ctx?.getString(R.string.livechat_kb_visitor_preview_article)
                                ?: TextSanitizer.getInstance().sanitize(message.displayName)
                        } else {
                            TextSanitizer.getInstance().sanitize(message.displayName)
                        }

                    // A server time of zero or less counts as unset, so the client time is used
                    // instead.
                    val time = message.serverTime
                        .takeIf { it > 0 }
                        ?: message.clientTime

                    com.zoho.livechat.android.models.a_2().apply {
                        this.d = time
                        this.c = title
                        this.a = message.id
                        this.b = message.attachment?.fileName
                        this.e = message.attachment?.size ?: 0L
                        this.f = path
                    }
                }.filter { item ->
                    // Keep only attachments whose local file exists with content.
                    item.e != 0L && (item.f?.length() ?: 0L) > 0L
                }
                delegate.emit(list as T)
            }

            1 -> {
                // Case 1 unwraps a result wrapper: the T_2 variant rethrows its stored throwable,
                // the d_2 variant emits its payload, and every other variant throws.
                val result = value as State<*>
                when (result) {
                    is ReadException<*> -> throw result.readException
                    is Data<*> -> delegate.emit(result.value as T)
                    is Final<*>, is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // Any caseIndex other than 0 or 1 is treated as a list of category entities and
                // mapped field by field.
                val collection = value as List<ArticleCategoryEntity>
                val list = collection.map { entity ->
                    ArticleCategoryItem(
                        entity.id,
                        entity.name,
                        entity.articlesCount,
                        entity.childrenCount,
                    )
                }
                delegate.emit(list as T)
            }
        }
    }
}
