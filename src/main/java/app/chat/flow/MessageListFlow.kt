/*
 * Each collection of this flow collects the source once and passes every value through a
 * MessageListCollector, which wraps the downstream collector.
 */
package app.chat.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The [source] flow with each emitted value mapped as [MessageListCollector] maps it for
 * [caseIndex] (0: messages to the image viewer's images).
 */
class MessageListFlow(
    private val source: Flow<*>,
    private val caseIndex: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(MessageListCollector(collector, caseIndex))
    }
}
