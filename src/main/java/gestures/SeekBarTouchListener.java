/*
 * Hides the soft keyboard on every touch of the view it is set on. It then returns false, so the
 * touch is not consumed and the view still handles it as usual.
 */
package gestures;

import android.view.MotionEvent;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Touches on an audio row's seek bar once the clip can be played (kind 1): the keyboard is hidden
 * and the seek bar handles the touch. target is the row.
 */
public final class SeekBarTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SeekBarTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LiveChatUtil.hideKeyboard(view);
        return false;
    }
}
