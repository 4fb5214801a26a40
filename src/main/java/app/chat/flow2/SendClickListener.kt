/*
 * Dispatches floating-button taps by kind. The chat and call actions run as coroutines in the
 * activity's lifecycle scope, so they are cancelled when the activity is destroyed.
 */
package app.chat.flow2

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import kotlinx.coroutines.launch

/**
 * The home screen's floating button actions (FabVisibilityCoroutine): kind 0 starts a chat
 * (DorveNoLaunchCoroutine, from the conversations tab), kind 1 a call (ChatCreationCoroutine), any
 * other kind (the scrim) closes the button's actions.
 */
class SendClickListener(private val activity: SalesIQActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Without a conversations tab the tap does nothing.
                val conversations = activity.conversationsFragment() ?: return
                activity.lifecycleScope.launch { DorveNoLaunchCoroutine(activity, conversations).run() }
            }
            1 -> activity.lifecycleScope.launch { ChatCreationCoroutine(activity).run() }
            else -> activity.binding.toggleFab.collapse(true, null)
        }
    }
}
