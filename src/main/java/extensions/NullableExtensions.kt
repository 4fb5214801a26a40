package extensions

/** Whether there is a value (the message actions sheet asks it of a message's uid and content). */
fun Any?.isNotNull(): Boolean = this != null

/** The flag, or false when there is none. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** The count, or 0 when there is none (a missing list of chained message ids counts as 0). */
fun Int?.orZeroInt(): Int = this ?: 0
