/*
 * Passes the response's operational user id, or null when absent, to ChatHelper.
 */
package app.media

import app.embed.ChatHelper
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse

private suspend fun fetchOperationalUser(response: MediaResponse) {
    ChatHelper.fetchOperationalUser(response.operationalUser?.id)
}
