package app.utils

/** A callback that is handed one value (InvokeCallbackCoroutine hands it the conversations). */
fun interface UnaryCallback {
    fun invoke(value: Any?)
}
