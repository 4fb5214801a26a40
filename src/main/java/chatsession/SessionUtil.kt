/*
 * Reads visitor session details through LiveChatUtil: a name that counts only when it is not
 * anonymous, and whether server calls are allowed.
 */
package chatsession

import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The visitor session's checks and details that the chat screen's view model reads before it
 * calls the server or names the visitor.
 */
object SessionUtil {

    /**
     * The visitor's name for messages left for the operators; null while the visitor has no real
     * name (none set, or an anonymous id).
     */
    @JvmStatic
    fun getUserName(): String? {
        val name = LiveChatUtil.getVisitorName()
        // A name that LiveChatUtil judges anonymous gives null; any other name, as LiveChatUtil
        // returns it, is passed back unchanged.
        return if (LiveChatUtil.isAnnonVisitorbyName(name)) null else name
    }

    /**
     * Whether the SDK may call the server for this visitor: not once the portal has refused the
     * app (LiveChatUtil.isEnabled).
     */
    @JvmStatic
    fun isApiAllowed(): Boolean = LiveChatUtil.isEnabled()
}
