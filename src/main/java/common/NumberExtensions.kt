package common

/** The value, or 0 when there is none (a missing size or time counts as 0). */
fun Long?.orZero(): Long = this ?: 0L

/** The value, or 0 when there is none (a missing timer end counts as 0). */
fun Int?.orZero(): Int = this ?: 0
