package androidx.appcompat.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Reaches package-private members of AppCompat's AlertController for the library code merged into
 * app/listeners/ClickActionHandler.java (kind 9, the dialog's button click handler); it shares the
 * package so javac allows the access.
 */
public final class ClickActionHandlerAccess {

    private ClickActionHandlerAccess() {
    }

    public static Button positiveButton(AlertController controller) {
        return controller.mButtonPositive;
    }

    public static Message positiveMessage(AlertController controller) {
        return controller.mButtonPositiveMessage;
    }

    public static Button negativeButton(AlertController controller) {
        return controller.mButtonNegative;
    }

    public static Message negativeMessage(AlertController controller) {
        return controller.mButtonNegativeMessage;
    }

    public static Button neutralButton(AlertController controller) {
        return controller.mButtonNeutral;
    }

    public static Message neutralMessage(AlertController controller) {
        return controller.mButtonNeutralMessage;
    }

    /** The controller's handler, which dismisses the dialog on message 1. */
    public static Handler handler(AlertController controller) {
        return controller.mHandler;
    }

    public static AppCompatDialog dialog(AlertController controller) {
        return controller.mDialog;
    }
}
