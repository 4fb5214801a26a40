package livechatutils

import app.embed.ChatHelper
import com.zoho.livechat.android.modules.core.domain.entities.Channel

/** Department lookups of the chat screen's view model (its callers name the class TriggerChatKt). */
object TriggerChatKt {

    /** The stored department with this id; null for a null or unknown id. */
    @JvmStatic
    fun getDepartment(departmentId: String?): Channel.Department? =
        departmentId?.let { id -> ChatHelper.getDepartments().firstOrNull { it.id == id } }
}
