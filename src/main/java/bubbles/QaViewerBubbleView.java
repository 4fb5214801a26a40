/*
 * A LinearLayout whose only child made here is the toggle icon. The tap handling lives in
 * ViewClickListener, which is handed this view as its target.
 */
package bubbles;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.viewer.ViewClickListener;
import items.BubbleItem;
import kotlin.jvm.functions.Function1;

/**
 * A question-and-answer bubble that opens and closes on a tap (app.ui.viewer.ViewClickListener,
 * its default kind); a tap on a clickable article bubble also hands the article to
 * onArticleClick. toggleIcon shows whether it is open.
 */
public final class QaViewerBubbleView extends LinearLayout {

    /** The bubble's item; null until one is set. */
    public BubbleItem item;
    /** Called with the article of a clickable article bubble when it is tapped. */
    public final Function1 onArticleClick;
    /** Whether the bubble is open. */
    public boolean expanded;
    public final ImageView toggleIcon;

    public QaViewerBubbleView(Context context, Function1 onArticleClick) {
        super(context);
        this.onArticleClick = onArticleClick;
        this.toggleIcon = new ImageView(context);
        addView(toggleIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The listener gets the view itself as its target, so its tap handling works on this
        // instance's fields.
        setOnClickListener(new ViewClickListener(17, this));
    }
}
