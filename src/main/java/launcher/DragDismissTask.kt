/*
 * Stores the drag-to-dismiss preference and then brings the dismiss UI into line with it.
 * Disabling starts the slide-out animation and removes launchers. Enabling shows the dismiss view
 * for the current launcher and refreshes launcher state.
 */
package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.scopes.ChatStateHub
import config.ConfigFlags
import app.trigger2.PreferenceReader.putBooleanPreference
import app.preferences.PreferenceKey.EnableDragDismissing

internal suspend fun dragDismissTask(enable: Boolean) {
    // The preference is written before any UI change, so code that reads it during the slide-out
    // or refresh sees the new value.
    putBooleanPreference(EnableDragDismissing, enable).save(false)
    if (enable.not()) {
        // Slides the drag-to-dismiss container out (BannerSlideAnimation: not forced, hide, keep
        // the other launchers).
        @Suppress("UNCHECKED_CAST")
        ChatStateHub.channelState.launch(block = BannerSlideAnimation(false, false, false, null) as suspend CoroutineScope.() -> Unit)
        // Runs right after the animation is launched, without waiting for it to finish, because
        // launch returns at once.
        LauncherManager.removeLaunchersFor(null)
    } else {
        ConfigFlags.instance.value = false
        // The dismiss view is attached to whichever launcher is current at this moment, and the
        // state refresh follows it.
        val launcher = LauncherManager.getCurrentLauncher()
        LauncherManager.showDragDismissView(launcher)
        LauncherManager.refreshLauncherState(true)
    }
}
