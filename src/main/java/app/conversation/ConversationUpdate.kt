package app.conversation

import departments.DepartmentInfo

/**
 * A partial update of a stored conversation: only the non-null values are written, so null leaves
 * a value as it is.
 */
data class ConversationUpdate(
    val attender: String?,
    val attenderId: String?,
    val type: String?,
    val lastModifiedTime: Long?,
    val departments: List<DepartmentInfo>?,
)
