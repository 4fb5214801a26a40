/*
 * Touch listener whose behaviour is fixed by the mode given at construction.
 */
package chat.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

public final class KeyboardHideTouchListener implements View.OnTouchListener {
    // 0 consumes the touch, any other value hides the keyboard and lets it pass
    public final int mode;

    public KeyboardHideTouchListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // Returning true marks the touch as handled, so the view's own touch handling
                // doesn't run.
                int i = AudioMessageView.INITIAL_PROGRESS;
                return true;
            default:
                LiveChatUtil.hideKeyboard(view);
                // Returning false lets the view still handle the touch after the keyboard is
                // hidden.
                return false;
        }
    }
}
