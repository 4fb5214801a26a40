package repository

/**
 * The SDK's common repository: the pre-chat form and debug-log use cases of the chat screen's view
 * model are built on it (app.preferences2.CommonRepositoryHolder holds one). Its callers in this
 * tree only construct it; members are added with the callers that use them.
 */
class CommonRepository
