package app.sender

/**
 * A sender's display name as a message keeps it: the name as given and the form of it that
 * StringUtil makes for showing (messages store it as JSON in their display_name column).
 */
data class AttachmentInfo(val text: String?, val formattedText: String?)
