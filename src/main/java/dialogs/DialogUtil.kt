/*
 * Builds and immediately shows a two-button alert, and returns the shown dialog so the caller can
 * dismiss it later.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context

/** The chat screen's plain alert dialogs. */
object DialogUtil {

    /** Shows the message with a positive button that runs the listener and a negative one that only closes; null without a context. */
    @JvmStatic
    fun showAlertDialog(
        context: Context?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonListener: () -> Unit,
        negativeButtonText: String?,
    ): AlertDialog? {
        // A null context gives no dialog, so every caller must handle a null return.
        if (context == null) return null
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonListener() }
            .setNegativeButton(negativeButtonText, null)
            .show()
    }
}
