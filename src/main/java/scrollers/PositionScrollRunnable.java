/*
 * Checks the layout manager's visible range against the target position, then either fires the
 * callback at once or starts a smooth scroll and leaves the callback to a scroll listener.
 */
package scrollers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.ui.FragmentStateLambda;
import app.chat.ui.ScrollEndListener;

/**
 * Last step of scrolling to a position once it is on screen: fires the callback when the position
 * is (still) visible after the half-step scroll, else smooth-scrolls to it and fires it once it shows.
 */
public final class PositionScrollRunnable implements Runnable {
    public final RecyclerView view;
    public final int position;
    public final LinearLayoutManager layoutManager;
    public final FragmentStateLambda callback;

    public PositionScrollRunnable(RecyclerView view, int position, LinearLayoutManager layoutManager, FragmentStateLambda callback) {
        this.view = view;
        this.position = position;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Both ends are inclusive: with items 3 to 8 visible, position 5 fires the callback now
        // and position 12 scrolls. An empty list reports -1 for both ends, so any real position
        // scrolls.
        if (first <= position && position <= last) {
            if (callback != null) {
                callback.invoke();
            }
            return;
        }
        // Fine positioning: the list smooth-scrolls to it, as an already visible target does.
        view.smoothScrollToPosition(position);
        // On this path the callback is handed to the listener instead of being run here.
        view.addOnScrollListener(new ScrollEndListener(layoutManager, position, callback));
    }
}
