/*
 * Queues a string value as a SaveValueRequest on the SaveQueue of the current manager's
 * application.
 */
package app.livechat

import app.queue.SaveQueue
import app.requests.SaveValueRequest
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal suspend fun saveValue(value: String) {
    val application = MobilistenInitProvider.P?.application!!
    val queue = SaveQueue.getInstance(application)
    val request = SaveValueRequest(value)
    queue.submit(request)
}
