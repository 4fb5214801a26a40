/*
 * Queues the given provider info, serialised to JSON with the shared Gson, on the SaveQueue.
 */
package app.livechat

import android.content.pm.ProviderInfo
import config.AppConfig
import app.queue.SaveQueue
import app.requests.ProviderRequest
import com.zoho.livechat.android.ZohoLiveChat

internal suspend fun initProvider(providerInfo: ProviderInfo) {
    // Requires an initialised application manager; otherwise the !! throws.
    val context = ZohoLiveChat.getApplicationManager()?.application!!
    val queue = SaveQueue.getInstance(context)
    val request = ProviderRequest(AppConfig.gson.toJson(providerInfo))
    queue.submit(request)
}
