/*
 * Clickable span for a link in chat text: a click opens its URL through LiveChatUtil, and drawing
 * tints the text with the theme color of the fragment's context and underlines it.
 */
package app.chat.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import theme.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {
    public final String url;
    public final ChatFragment fragment;

    public LinkSpan(String url, ChatFragment chatFragment) {
        super();
        this.url = url;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "textView");
        LiveChatUtil.openUrl(this.url);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        super.updateDrawState(textPaint);
        androidx.fragment.app.Fragment baseFragment = this.fragment;
        // A fragment with no context has no theme to read, so a fixed fallback color is used
        // instead.
        if (baseFragment.getContext() != null) {
            textPaint.setColor(ThemeUtils.getThemeColor(baseFragment.getContext()));
        } else {
            textPaint.setColor(-16777216);
        }
        // The underline is set after the default styling and the color, so it applies in both
        // branches.
        textPaint.setUnderlineText(true);
    }
}
