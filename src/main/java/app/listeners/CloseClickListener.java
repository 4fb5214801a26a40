package app.listeners;

import android.view.View;

/**
 * Calls {@link ScreenshotManager#reset(boolean)} with {@code true} when the view is clicked.
 */
public final class CloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Passing true to reset on every click, with no other check.
        ScreenshotManager.reset(true);
    }
}
