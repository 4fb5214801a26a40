package chat.messageactions;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j.A_2;

/**
 * Forces a bottom sheet dialog to open fully expanded instead of at its peek height.
 */
public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Any other dialog type yields null and the listener does nothing.
        A_2 bottomSheetDialog = dialogInterface instanceof y4.e_2 ? (y4.e_2) dialogInterface : null;
        View bottomSheetView = null;
        if (bottomSheetDialog != null) {
            bottomSheetView = bottomSheetDialog.findViewById(2131230904);
        }
        if (bottomSheetView != null) {
            // Only runs when the sheet view was found, since looking up the behavior needs that
            // view.
            BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.B(bottomSheetView);
            bottomSheetBehavior.I(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
