/*
 * Invoking it suspends while the service's client submits the stored Uri together with its input
 * event.
 */
package app.coroutines

import android.net.Uri
import android.view.InputEvent

class UriEventCoroutine(val service: ConfigService, val uri: Uri, val event: InputEvent) {
    suspend operator fun invoke() {
        service.client.submitUriEvent(uri, event)
    }
}
