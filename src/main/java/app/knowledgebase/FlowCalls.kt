package app.knowledgebase

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow.collect as the compiled-form collectors (ErrorFlowCollector, ResultFlowCollector) call it:
 * with the caller's continuation, which is resumed when the flow completes; while it waits,
 * COROUTINE_SUSPENDED is returned.
 */
internal fun <T> Flow<T>.collect(collector: FlowCollector<T>, continuation: Continuation<Unit?>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)
