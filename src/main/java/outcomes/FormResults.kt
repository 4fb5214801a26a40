package outcomes

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/** Reads a pre-chat form lookup's result. */
object FormResults {
    /** Whether the form could be read (it may still be null when none is stored). */
    @JvmStatic
    fun isSuccess(result: SalesIQResult<Form>): Boolean = result.isSuccess

    /** The form read; null when none is stored or the read failed. */
    @JvmStatic
    fun formOf(result: SalesIQResult<Form>): Form? = result.data
}
