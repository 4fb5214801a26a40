package app.embed

import kotlinx.coroutines.delay

/**
 * Refreshes once immediately and again after six seconds.
 */
suspend fun delayCoroutine() {
    MediaViewModel.refresh()
    delay(6000L)
    MediaViewModel.refresh()
}
