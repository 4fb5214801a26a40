package formmodules

/** The SDK's parts that can ask a pre-chat form: chats and calls. */
enum class FormModule { Chat, Call }
