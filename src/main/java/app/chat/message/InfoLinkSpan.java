/*
 * Makes a clickable text span whose click opens a URL and whose drawing style depends on an
 * integer `kind` fixed at construction. `kind` decides how `value` is read as the URL: kind 0
 * reads the `element` of a `Ref.ObjectRef` holder, and every other kind casts it to a String. It
 * also decides what `owner` is cast to for the link colour: a `Context`, a `ChatFragment`, a
 * `MultiActionClickableSpan` whose payload is a `ChatFormController`, or a `ContextThemeWrapper`.
 * Only kind 2 draws without an underline.
 */
package app.chat.message;

import app.chat.ui.ChatFragment;
import app.chat.ui.MultiActionClickableSpan;
import app.dorveno.ChatFormController;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.Serializable;

import theme.ThemeUtils;
import kotlin.jvm.internal.Ref;
import androidx.appcompat.view.ContextThemeWrapper;

public final class InfoLinkSpan extends ClickableSpan {
    public final int kind;
    public final Object owner;
    public final Serializable value;

    /**
     * The caller must pair `kind` with matching `owner` and `value` types, or `onClick` or
     * `updateDrawState` throws `ClassCastException`; kind 0 expects a `Ref.ObjectRef` holding a
     * String and a `Context` owner.
     */
    public InfoLinkSpan(Serializable serializable, Object obj, int i) {
        this.kind = i;
        this.value = serializable;
        this.owner = obj;
    }

    /**
     * This form always makes a kind 2 span, so the owner's payload must be a `ChatFormController`
     * for drawing to work.
     */
    public InfoLinkSpan(MultiActionClickableSpan multiActionClickableSpan, String str) {
        this.kind = 2;
        this.owner = multiActionClickableSpan;
        this.value = str;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The holder's element is read at click time, so the URL used is whatever the
                // holder holds when the user taps, not when the span was made.
                LiveChatUtil.openUrl((String) ((Ref.ObjectRef) this.value).element);
                return;
            case 1:
                LiveChatUtil.openUrl((String) this.value);
                return;
            case 2:
                LiveChatUtil.openUrl((String) this.value);
                return;
            default:
                LiveChatUtil.openUrl((String) this.value);
                return;
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.getColorAttr((Context) this.owner, 2130903301));
                textPaint.setUnderlineText(true);
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.getColor(((ChatFragment) this.owner).getThemeColor()));
                textPaint.setUnderlineText(true);
                return;
            case 2:
                super.updateDrawState(textPaint);
                Object obj = this.owner;
                // The colour comes from the form controller's context, which is reached through
                // the owning span's payload.
                textPaint.setColor(ThemeUtils.getThemeColor(((ChatFormController) ((MultiActionClickableSpan) obj).payload).getContext(), Integer.valueOf(2130904269), -1.0f));
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.getColorAttr((ContextThemeWrapper) this.owner, 2130903301));
                textPaint.setUnderlineText(true);
                return;
        }
    }
}
