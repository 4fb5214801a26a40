package textviews;

import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 29 uses: the
 * link movement helper of message texts. It marks a pressed link, and a long press on a link goes
 * to linkHandler when one is set.
 */
public class HighlightHelper {
    // Set once a long press was handled, so the release that follows is not taken as a tap.
    public boolean pressed;
    // Handler of long presses on links; null lets the span's own onClick run.
    public LinkHandler linkHandler;

    /** Removes the mark of the pressed link: the selection over it in the text. */
    public void clearHighlight(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
    }

    /** The long-press handler that the message renderer registers; kind 29 does its work. */
    public static final class LinkHandler {
        public final Object renderer;

        public LinkHandler(Object renderer) {
            this.renderer = renderer;
        }
    }
}
