/*
 * Shows a two-button dialog whose positive button opens this app's system settings page; the
 * result comes back through startActivityForResult with the caller's code.
 */
package utils

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import config.AppConfig

/** The dialog shown after a permission is denied for good: it offers the app's settings page. */
object PermissionDialogUtil {

    /** The SDK's preferences, where a permission already asked for is noted under its own name. */
    @JvmField
    val preferences: SharedPreferences? = AppConfig.getPreferences()

    /** Explains why the permission is needed; the positive button opens the app's settings for result requestCode. */
    @JvmStatic
    fun show(activity: Activity?, requestCode: Int, message: String?) {
        // A null or finishing activity gets no dialog at all.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                // The package URI limits the details page to this app; the caller gets the result
                // under requestCode in onActivityResult.
                activity.startActivityForResult(intent, requestCode)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
