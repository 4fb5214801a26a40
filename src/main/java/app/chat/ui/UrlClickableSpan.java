/*
 * Acts as a link span that opens a fixed URL on click and draws it underlined in the theme's link
 * colour.
 */
package app.chat.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;
import theme.ThemeUtils;

public final class UrlClickableSpan extends ClickableSpan {
    public final String url;
    public final ChatFragment chatFragment;

    public UrlClickableSpan(String str, ChatFragment chatFragment) {
        this.url = str;
        this.chatFragment = chatFragment;
    }

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "textView");
        LiveChatUtil.openUrl(this.url);
    }

    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        // The base call applies the default link styling first; the colour and underline set after
        // it override that styling.
        super.updateDrawState(textPaint);
        ChatFragment fragment = this.chatFragment;
        // Without an attached context the theme colour cannot be read, so opaque black
        // (MEASURED_STATE_MASK) is used instead.
        if (fragment.getContext() != null) {
            textPaint.setColor(ThemeUtils.getLinkColor(fragment.getContext()));
        } else {
            textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
        }
        textPaint.setUnderlineText(true);
    }
}
