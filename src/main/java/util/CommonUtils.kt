package util

/** Small conversions of the values realtime events carry. */
object CommonUtils {

    /** The number a text holds; 0 when it holds none (null, empty or not a number). */
    @JvmStatic
    fun toLongValue(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L
}
