package app.messages2

import app.messages.MessageMapper
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Turns the stored rows that a messages query flow emits into messages (MessageMapper), as the
 * transform of a repository result's map. [source] is the flow the result held, used when the map
 * hands over none; [kind] 0, the only one used, maps each emitted list as a whole.
 */
class FetchedMessageTransform(
    private val source: Flow<List<MessageEntity>>?,
    private val repository: FormContextManager,
    private val kind: Int
) : (Flow<List<MessageEntity>>?) -> Flow<List<Message>>? {

    override fun invoke(flow: Flow<List<MessageEntity>>?): Flow<List<Message>>? =
        (flow ?: source)?.map { rows ->
            MessageMapper.toMessages(rows, MobilistenInitProvider.application()!!, AppConfig.gson)
        }
}
