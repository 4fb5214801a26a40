/*
 * Adapts a flow of message-row lists into a flow of Message lists by mapping each emitted list
 * through MessageMapper.toMessages. The same object also works as a function from a rows flow to a
 * mapped flow. It reuses itself when handed its own upstream, and otherwise builds a new transform
 * with the same repository and kind.
 */
package app.messages2

import app.messages.MessageMapper
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The chat's messages read from stored rows: a flow that maps each list of message rows of
 * [upstream] to messages (MessageMapper, with the repository's application and the shared Gson).
 * It also serves as the mapping of a read's result: applied to the result's data (the rows' flow)
 * it gives that flow mapped the same way. [kind] names the read it maps (0 the conversations'
 * latest messages, 1 a chat's messages, 2 a chat's messages of one type); all of them map rows
 * alike. A missing upstream flow gives no messages.
 */
class FetchedMessageTransform(
    private val upstream: Flow<List<MessageEntity>>?,
    private val repository: FormContextManager,
    val kind: Int,
) : Flow<List<Message>>, (Flow<List<MessageEntity>>?) -> Flow<List<Message>> {

    override suspend fun collect(collector: FlowCollector<List<Message>>) {
        // The upstream is collected afresh on every collect, so each collector gets its own mapped
        // lists from it.
        mapped(upstream).collect(collector)
    }

    /**
     * Passing this transform's own upstream returns this object unchanged. Any other flow, or
     * null, gets a new transform carrying the same repository and kind.
     */
    override fun invoke(rows: Flow<List<MessageEntity>>?): Flow<List<Message>> =
        if (rows === upstream) this else FetchedMessageTransform(rows, repository, kind)

    /**
     * A null upstream gives emptyFlow, which completes without emitting, so collectors receive no
     * list at all rather than an empty one.
     */
    private fun mapped(rows: Flow<List<MessageEntity>>?): Flow<List<Message>> =
        rows?.map { entities -> MessageMapper.toMessages(entities, repository.application, AppConfig.gson) } ?: emptyFlow()
}
