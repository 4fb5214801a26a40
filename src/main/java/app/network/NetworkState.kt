/*
 * Keeps the application context given at init and answers connectivity checks from it through
 * ConnectivityManager. Until initialise runs, or when the service cannot be had, isConnected
 * reports false.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.options.InitOptions

/**
 * The device's network state as initSdk sees it: initialise is called with the application on
 * every init, and isConnected then tells whether the SDK can start (code 600 otherwise).
 */
object NetworkState {

    private var context: Context? = null

    /**
     * Keeps the application context for later checks. What the options and the flag change is not
     * shown by any caller (initSdk passes the default options and true), so neither is used.
     */
    @JvmStatic
    fun initialise(context: Context, options: InitOptions, flag: Boolean) {
        // The application context is kept so that an activity passed in is not held; the context
        // itself is the fallback when it has none.
        this.context = context.applicationContext ?: context
    }

    /** Whether the device has a network connection that reaches the internet. */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // API 23 and above check the active network's capabilities; older devices use the
        // deprecated NetworkInfo.
        if (Build.VERSION.SDK_INT >= 23) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // No active network gives null capabilities and so false; the INTERNET capability says
            // the network claims internet access.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        @Suppress("DEPRECATION")
        val info = manager.activeNetworkInfo
        @Suppress("DEPRECATION")
        return info != null && info.isConnected
    }
}
