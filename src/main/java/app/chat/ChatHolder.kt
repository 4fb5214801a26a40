package app.chat

/**
 * The text a chat dialog shows (the chat consent dialog of ConfirmDialogCoroutine: the consent
 * message, with its link spans).
 */
class ChatHolder(@JvmField val text: CharSequence?)
