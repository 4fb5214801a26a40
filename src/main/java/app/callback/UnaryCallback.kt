/*
 * A fun interface, so a Kotlin lambda can stand for it.
 */
package app.callback

/** A callback that is handed one value (applyTheme hands it the themed dialog's answer). */
fun interface UnaryCallback<T> {
    fun invoke(value: T)
}
