package app.chat.launch

/**
 * Function: ChatRemover
 *
 * Removes the chat identified by [visitorId]
 * @param chatId : not used
 * @param visitorId : identifier passed to the repository
 */
private suspend fun ChatRemover(chatId: String, visitorId: String) {
    // Only visitorId reaches the repository; chatId has no effect here.
    ChatInitiator.notificationHelper.value.repository.removeChat(visitorId)
}
