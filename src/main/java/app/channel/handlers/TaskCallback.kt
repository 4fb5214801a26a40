/*
 * Receives the outcome of an asynchronous security provider install; only the initialisation kind
 * reacts, and only to failure, by logging the error code.
 */
package app.channel.handlers

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Hears the outcome of a started task. Kind 14 (initSdk) is the security provider update that
 * initialisation starts: a failure is logged and initialisation goes on without it.
 */
class TaskCallback(private val kind: Int) : ProviderInstaller.ProviderInstallListener {

    /**
     * A successful install needs no action for any kind.
     */
    override fun onProviderInstalled() {
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        when (kind) {
            14 -> LiveChatUtil.log("Security provider update failed with code $errorCode")
        }
    }
}
