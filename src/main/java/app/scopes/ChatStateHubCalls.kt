package app.scopes

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Kotlin callers' form of [ChatStateHub.execute]: suspends until the block has run on the main
 * dispatcher and returns its result. (The Java method takes the suspend block as a Function1 and
 * the caller's continuation.)
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> executeInChatStateHub(block: suspend () -> T): T =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        ChatStateHub.execute(block as Function1<Continuation<T>, Any?>, continuation)
    }
