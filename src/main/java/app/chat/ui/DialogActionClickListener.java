/*
 * Handles a dialog button press by action code: code 0 only dismisses the dialog, and any other
 * code forwards the dialog and the pressed button to UTSUtil.onDialogButtonClick.
 */
package app.chat.ui;

import android.content.DialogInterface;

import com.zoho.salesiqembed.android.tracking.UTSUtil;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogActionClickListener(int i) {
        this.action = i;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                UTSUtil.onDialogButtonClick(dialogInterface, which);
                return;
        }
    }
}
