/*
 * Reacts to every connectivity broadcast by checking two guards in order: first that the SDK is
 * started with the app in front, then that the network is available with no live connection. Only
 * when both pass does it call ConnectionManager.connect.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.connection.ConnectionManager
import app.listeners.ActivityHolder
import config.AppConfig

/**
 * Registered once by initSdk for connectivity changes: when the network is back while the SDK is
 * started and the app is in front, the realtime connection is opened again if it is not running.
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!ActivityHolder.isReady || !ActivityHolder.isAppActive()) {
            return
        }
        if (AppConfig.isNetworkAvailable() && !ConnectionManager.isConnectionAlive()) {
            ConnectionManager.connect()
        }
    }
}
