package app.util

import results.CoroutineUtils

/** True when the text is neither null nor empty. */
fun String?.isNotNullAndEmpty(): Boolean = CoroutineUtils.isNotNullOrEmpty(this)
