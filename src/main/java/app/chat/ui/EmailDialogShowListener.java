/*
 * Styles and focuses an email dialog once it is shown, coloring its positive button from a theme
 * attribute and then focusing the email field after a short delay.
 */
package app.chat.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import theme.ThemeUtils;

public final class EmailDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog $showDialog;
    public final ChatFragment this$0;
    public final LinearLayout $wrapperViewGroup;
    public final EditText $emailEditText;

    public EmailDialogShowListener(AlertDialog showDialog, ChatFragment chatFragment, LinearLayout wrapperViewGroup, EditText emailEditText) {
        this.$showDialog = showDialog;
        this.this$0 = chatFragment;
        this.$wrapperViewGroup = wrapperViewGroup;
        this.$emailEditText = emailEditText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ChatFragment chatFragment = this.this$0;
        View wrapper = this.$wrapperViewGroup;
        EditText editText = this.$emailEditText;
        // Done in onShow because an AlertDialog's buttons exist only once it is shown; -1 is the
        // positive button.
        this.$showDialog.getButton(-1).setTextColor(ThemeUtils.getThemeColor(chatFragment.requireContext(), 2130903301));
        // Posted on the wrapper with an 80 ms delay; FocusRunnable kind 0 focuses the field,
        // clicks it and opens the keyboard.
        wrapper.postDelayed(new FocusRunnable(editText, 0), 80L);
    }
}
