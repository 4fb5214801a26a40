package app.utils

/** The one-value callback under the name InvokeCallbackCoroutine imports (it hands it the conversations). */
typealias UnaryCallback = app.callback.UnaryCallback<Any?>
