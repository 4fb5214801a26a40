package app.messages2

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The mapping step of the messages use cases' results (app.messages.wrappers.MessageFetcher):
 * turns the local store's flow of rows into a flow of the chat's messages. [kind] 2 is the only
 * one its callers start: every emitted list of rows becomes the list of their messages.
 */
class FetchedMessageTransform(
    private val rows: Flow<List<MessageEntity>>,
    private val repository: FormContextManager,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? =
        rows.map { entities -> entities.map { repository.localStore.toMessage(it) } }
}
