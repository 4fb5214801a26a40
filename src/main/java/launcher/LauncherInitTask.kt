package launcher

import android.app.Activity

/**
 * Creates a launcher for the activity, passing false and then whether shouldShowLauncher allows it
 * to be shown.
 */
internal suspend fun launcherInitTask(activity: Activity) {
    LauncherManager.createLauncher(activity, false, LauncherManager.shouldShowLauncher(activity))
}
