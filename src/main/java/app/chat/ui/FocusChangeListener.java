package app.chat.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * One focus listener type for several targets, chosen by kind.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) obj;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // Gaining focus sets up the view listener only once a layout manager exists.
                if (hasFocus && chatFragment.layoutManager != null) {
                    chatFragment.setupViewListener();
                    return;
                }
                return;
            case 1:
                // Kind 1 ignores the focus value and works out the icon state again (Material's
                // clear-text end icon).
                com.google.android.material.textfield.FocusChangeListenerAccess.onEditTextFocusChange(obj, view, hasFocus);
                return;
            default:
                // Material's dropdown end icon records the focus and refreshes its state; losing
                // focus closes the dropdown and clears pending.
                com.google.android.material.textfield.FocusChangeListenerAccess.onEditTextFocusChange(obj, view, hasFocus);
                return;
        }
    }
}
