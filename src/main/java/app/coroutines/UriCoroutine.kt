/*
 * Invoking it suspends while the service's client submits the stored Uri.
 */
package app.coroutines

import android.net.Uri

class UriCoroutine(val service: ConfigService, val uri: Uri) {
    suspend operator fun invoke() {
        service.client.submitUri(uri)
    }
}
