package launchsources

/** Where a start that checks the pre-chat form comes from: a chat or a call. */
enum class LaunchSource { Chat, Call }
