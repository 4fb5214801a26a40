package utils

import results.CoroutineUtils

/** True when the text is neither null nor empty (the home screen's acknowledgement keys). */
fun isNotNullAndNotEmpty(value: String?): Boolean = CoroutineUtils.isNotNullOrEmpty(value)
