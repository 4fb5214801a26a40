/*
 * One call builds, shows and returns an android.app.AlertDialog: each part is added only when its
 * argument is non-null, the dialog is shown, and only then are button colours and link handling
 * applied to its views. Default arguments let Kotlin callers pass only what they need.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Builds and shows the SDK's alert dialogs (consent prompts, confirmations, delete and transcript
 * dialogs): a title, a message (a spanned message keeps its spans), up to two buttons with their
 * listeners and optional text colours.
 */
object AlertDialogBuilder {

    /**
     * Shows the dialog and returns it; null when there is no context to show it in.
     *
     * @param positiveBtnColor text colour of the positive button; null keeps the theme's
     * @param negativeBtnColor text colour of the negative button; null keeps the theme's
     * @param neutralStr label of a third button, which only dismisses the dialog; none when null
     * @param cancelListener told when the dialog is cancelled (back or outside touch)
     * @param cancelable whether back and outside touches cancel the dialog
     * @param hasLinks whether the message holds clickable spans that must take taps
     */
    @JvmStatic
    fun show(
        context: Context?,
        titleStr: String? = null,
        message: CharSequence? = null,
        positiveStr: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        positiveBtnColor: Int? = null,
        negativeStr: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        negativeBtnColor: Int? = null,
        neutralStr: String? = null,
        cancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = true,
        hasLinks: Boolean = false,
    ): AlertDialog? {
        if (context == null) return null
        val builder = AlertDialog.Builder(context)
        if (titleStr != null) builder.setTitle(titleStr)
        if (message != null) builder.setMessage(message)
        // A listener without its label adds no button, e.g. positiveListener alone shows nothing.
        if (positiveStr != null) builder.setPositiveButton(positiveStr, positiveListener)
        if (negativeStr != null) builder.setNegativeButton(negativeStr, negativeListener)
        if (neutralStr != null) builder.setNeutralButton(neutralStr, null)
        if (cancelListener != null) builder.setOnCancelListener(cancelListener)
        // With cancelable false, back and outside touches don't cancel, so cancelListener is not
        // reached by them.
        builder.setCancelable(cancelable)
        val dialog = builder.create()
        dialog.show()
        // The buttons exist only once the dialog is shown.
        if (positiveBtnColor != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveBtnColor)
        // getButton returns null for a button never added; the ?. then skips the colour.
        if (negativeBtnColor != null) dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeBtnColor)
        if (hasLinks) {
            // LinkMovementMethod makes ClickableSpan taps in the message work; the message view is
            // looked up by android.R.id.message after show, and the step is skipped when it is
            // absent.
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
        return dialog
    }
}
