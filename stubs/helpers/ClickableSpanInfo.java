package helpers;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 29 uses: a
 * pressed link span together with its link text.
 */
public class ClickableSpanInfo {
    public final Object span;
    public final Object url;

    private ClickableSpanInfo(ClickableSpan span, String url) {
        this.span = span;
        this.url = url;
    }

    /**
     * A URLSpan gives its URL; any other span gives the part of the text it covers (empty when
     * the span is no longer in the text).
     */
    public static ClickableSpanInfo of(TextView textView, ClickableSpan span) {
        if (span instanceof URLSpan) {
            return new ClickableSpanInfo(span, ((URLSpan) span).getURL());
        }
        CharSequence text = textView.getText();
        String url = "";
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            if (start >= 0 && end >= start) {
                url = spanned.subSequence(start, end).toString();
            }
        }
        return new ClickableSpanInfo(span, url);
    }
}
