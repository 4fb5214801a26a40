package launcher

import kotlinx.coroutines.launch

import app.scopes.ChatStateHub
import config.ConfigFlags
import app.trigger2.PreferenceReader.putBooleanPreference
import app.preferences.PreferenceKey.EnableDragDismissing

internal suspend fun dragDismissTask(enable: Boolean) {
    // The setting is stored first, whichever branch runs.
    putBooleanPreference(EnableDragDismissing, enable).save(false)
    if (enable.not()) {
        ChatStateHub.channelState.launch(block = DeleteRunnable(false, false, false))
        LauncherManager.removeLaunchersFor(null)
    } else {
        // Enabling clears ConfigFlags before the drag-dismiss view is shown.
        ConfigFlags.instance.value = false
        val launcher = LauncherManager.getCurrentLauncher()
        LauncherManager.showDragDismissView(launcher)
        LauncherManager.refreshLauncherState(true)
    }
}
