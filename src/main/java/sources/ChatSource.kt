package sources

/**
 * What a conversation started through ZohoSalesIQ.Chat.startConversation is for: the app's own
 * chat id (null for a new one) and the name of the department to start it in (null for any).
 */
class ChatSource(val customChatId: String?, val departmentName: String?)
