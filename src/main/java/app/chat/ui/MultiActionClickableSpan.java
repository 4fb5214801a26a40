/*
 * Acts as a clickable text span whose behaviour depends on mode. Modes 0, 1 and 2 treat the
 * payload as a URL string: a click opens it through LiveChatUtil.openUrl, and the text is drawn
 * underlined in opaque black. Any other mode treats the payload as a ChatFormController: the text
 * takes a theme colour without underline. A click shows a dialog built from form strings, with a
 * link to the chat consent policy appended when one is set.
 */
package app.chat.ui;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.text.Spanned;

import androidx.core.view.ViewCompat;

import app.chat.message.InfoLinkSpan;
import app.dorveno.ChatFormController;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.dialog.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import theme.ThemeUtils;

public final class MultiActionClickableSpan extends ClickableSpan {
    public final int mode;
    public final Object payload;

    /**
     * The payload type must match the mode; a mismatch fails with a ClassCastException on the
     * first click or draw.
     */
    public MultiActionClickableSpan(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    public void onClick(View view) {
        switch (mode) {
            default:
                ChatFormController formController = (ChatFormController) payload;
                // A form with no context shows no dialog.
                if (formController.getContext() != null) {
                    String chatConsentPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl();
                    String message = formController.getString(2131820865);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                    // A null or empty policy URL leaves the dialog with only the base message.
                    if (!(chatConsentPolicyUrl == null || TextUtils.isEmpty(chatConsentPolicyUrl))) {
                        String str = formController.getString(2131820734);
                        spannableStringBuilder.append((CharSequence) " ");
                        spannableStringBuilder.append((CharSequence) str);
                        // The link covers only the appended text. For a 10-character message, the
                        // space sits at index 10 and the span runs from 11 to the end;
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
                        spannableStringBuilder.setSpan(new InfoLinkSpan(this, chatConsentPolicyUrl), message.length() + 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    AlertDialogBuilder.show(formController.getContext(), formController.getString(2131820725), spannableStringBuilder, formController.getString(2131820866), null, null, null, null, null, null, null, true, true);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl((String) payload);
                return;
            case 0:
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl((String) payload);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl((String) payload);
                return;
        }
    }

    public void updateDrawState(TextPaint textPaint) {
        switch (mode) {
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(ThemeUtils.getAttributeColor(((ChatFormController) payload).getContext(), 2130904269));
                textPaint.setUnderlineText(false);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                super.updateDrawState(textPaint);
                // MEASURED_STATE_MASK is 0xFF000000, used here as an opaque black text colour.
                textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
                textPaint.setUnderlineText(true);
                return;
            case 0:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
                textPaint.setUnderlineText(true);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
                textPaint.setUnderlineText(true);
                return;
        }
    }
}
