/*
 * The companion property has a getter and no backing field, so each read calls getInstance again
 * rather than holding its own reference.
 */
package repository

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource

/**
 * The SDK's chat repository. notifications.NotificationPayloadBuilder looks up the chat a push
 * belongs to through its conversations data source (the local store's one shared instance).
 */
class ChatRepository {

    companion object {
        val conversationsLocalDataSource: ConversationsLocalDataSource
            get() = ConversationsLocalDataSource.getInstance()
    }
}
