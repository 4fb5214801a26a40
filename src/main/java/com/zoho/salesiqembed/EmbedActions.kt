package com.zoho.salesiqembed

import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import launcher.LauncherManager

/** Launcher actions the plugin's channel handler calls (ChannelHandler's "show"). */
object EmbedActions {

    /**
     * Shows the SDK's own launcher in the plugin's visibility [mode] (1, 2 or 3, see
     * [LauncherModes]): the counterpart of ChannelHandler's "setVisibilityModeToCustomLauncher",
     * which hands the launcher to the app and stores the custom mode. Here the SDK launcher is
     * taken back, the mode is stored as its text under LauncherVisibilityMode (which
     * LauncherManager.shouldShowLauncher reads) and the launcher is refreshed.
     */
    @JvmStatic
    fun showLauncher(mode: Int) {
        LauncherManager.launcherEnabled = false
        PreferenceReader.putStringPreference(
            PreferenceKey.LauncherVisibilityMode,
            LauncherModes.toVisibilityMode(mode).toString()
        ).commit(false)
        LauncherManager.refreshLauncherState(false)
    }
}
