package launcher

import app.listeners.ActivityHolder

internal suspend fun launcherLaunchTask(message: String) {
    // The old launcher is removed before the new one is created for the same activity.
    LauncherManager.removeLauncher(ActivityHolder.currentActivity, message)
    LauncherManager.createLauncher(ActivityHolder.currentActivity, false, true)
}
