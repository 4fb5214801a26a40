/*
 * Reads and stores form entities through a database DAO. Each call is wrapped in a Result, and any
 * failure is logged.
 */
package forms

import com.zoho.livechat.android.modules.brand.data.local.entities.FormEntity
import com.zoho.livechat.android.utils.LiveChatUtil
import forms.local.ChatDatabase

class FormRepository {

    companion object {
        private var instance: FormRepository? = null
        private val lock = Any()
    }

    /**
     * The DAO is fetched on first use, so the database is not opened until a call needs it.
     */
    private val formsDao by lazy { ChatDatabase.getInstance().formsDao() }

    suspend fun findFormsByStatus(status: String): Result<FormEntity?> {
        // A failure is returned as a failed Result instead of being thrown to the caller.
        return runCatching { formsDao.getForm(status) }.onFailure { LiveChatUtil.log(it) }
    }

    suspend fun insertForm(forms: FormEntity): Result<Unit> {
        return runCatching { formsDao.insert(forms) }.onFailure { LiveChatUtil.log(it) }
    }

}
