/*
 * Each static method casts the controller to AlertController and returns one of its fields: the
 * button and its click message for each of the positive, negative and neutral buttons, plus the
 * handler and the dialog. Nothing is copied or changed, and an object of another type fails with
 * ClassCastException.
 */
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Reaches package-private members of AppCompat's AlertController (a package-private class, so
 * callers hand it in as an Object) for the library code merged into
 * app/listeners/ClickActionHandler.java (kind 9, the dialog's button click handler); it shares the
 * package so javac allows the access.
 */
public final class ClickActionHandlerAccess {

    private ClickActionHandlerAccess() {
    }

    /**
     * Buttons and messages come in pairs, one pair per button, so a caller can match a clicked
     * button to its message.
     */
    public static Button positiveButton(Object controller) {
        return ((AlertController) controller).mButtonPositive;
    }

    public static Message positiveMessage(Object controller) {
        return ((AlertController) controller).mButtonPositiveMessage;
    }

    public static Button negativeButton(Object controller) {
        return ((AlertController) controller).mButtonNegative;
    }

    public static Message negativeMessage(Object controller) {
        return ((AlertController) controller).mButtonNegativeMessage;
    }

    public static Button neutralButton(Object controller) {
        return ((AlertController) controller).mButtonNeutral;
    }

    public static Message neutralMessage(Object controller) {
        return ((AlertController) controller).mButtonNeutralMessage;
    }

    /** The controller's handler, which dismisses the dialog on message 1. */
    public static Handler handler(Object controller) {
        return ((AlertController) controller).mHandler;
    }

    public static AppCompatDialog dialog(Object controller) {
        return ((AlertController) controller).mDialog;
    }
}
