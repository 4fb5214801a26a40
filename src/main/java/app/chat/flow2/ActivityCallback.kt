/*
 * Enables or disables the home screen's floating button from any thread by posting the change to
 * the UI thread, so the button reflects the latest loading state.
 */
package app.chat.flow2

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity

/**
 * Told while the home screen's start checks load (kind 0 for a call, 1 for a chat): the floating
 * button takes no taps until the check is done.
 */
class ActivityCallback(private val activity: SalesIQActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.runOnUiThread { activity.binding.toggleFab.isEnabled = !loading }
    }
}
