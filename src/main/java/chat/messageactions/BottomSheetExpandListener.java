/*
 * Opens a bottom sheet dialog fully as soon as it is shown, instead of leaving it in its starting
 * state. A dialog that is not a BottomSheetDialog, or that lacks the sheet view with the fixed
 * resource id looked up here, is left as it is.
 */
package chat.messageactions;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AppCompatDialog bottomSheetDialog = dialogInterface instanceof BottomSheetDialog ? (BottomSheetDialog) dialogInterface : null;
        View bottomSheetView = null;
        if (bottomSheetDialog != null) {
            bottomSheetView = bottomSheetDialog.findViewById(2131230904);
        }
        if (bottomSheetView != null) {
            BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
