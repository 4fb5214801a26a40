/*
 * On each global layout pass, rechecks keyboard visibility. Any exception is logged and swallowed
 * so layout carries on.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.zoho.livechat.android.utils.LiveChatUtil;

import launcher.LauncherManager;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        try {
            LauncherManager.checkKeyboardVisibility();
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }
}
