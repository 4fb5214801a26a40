/*
 * Closes the dialog when a button it is attached to is pressed. Which button was pressed is not
 * read, so any such button just dismisses the dialog.
 */
package app.chat.ui

import android.content.DialogInterface

/**
 * Button listener of the chat screen's confirmation dialogs that closes the dialog without acting
 * (kind 1: the transcript confirmation's cancel button, target its chat screen).
 */
class DismissListener(
    private val kind: Int,
    private val target: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
