/*
 * Second step of the scroll-to-position chain, run after the first nudge. It reads the visible
 * range again into the shared IntRefs. If the target is now visible, it moves back by half the
 * distance, undoing the nudge, and posts a PositionScrollRunnable. Otherwise it jumps straight to
 * the target and posts SmoothScrollRunnable to animate the arrival.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;
import scrollers.PositionScrollRunnable;

public final class ScrollToPositionRunnable implements Runnable {
    public final FragmentStateLambda callback;
    public final Ref.IntRef firstVisible;
    public final LinearLayoutManager layoutManager;
    public final Ref.IntRef lastVisible;
    public final int offset;
    /**
     * scrollClicks holds a pixel distance, which is half the display height in the lambda that
     * builds this runnable.
     */
    public final int scrollClicks;
    public final boolean scrollUp;
    public final Integer targetOffset;
    public final RecyclerView view;

    public ScrollToPositionRunnable(Ref.IntRef firstVisible, LinearLayoutManager linearLayoutManager, Ref.IntRef lastVisible, int position, RecyclerView recyclerView, boolean scrollUp, int distance, FragmentStateLambda fragmentStateLambda, Integer targetOffset) {
        this.firstVisible = firstVisible;
        this.layoutManager = linearLayoutManager;
        this.lastVisible = lastVisible;
        this.offset = position;
        this.view = recyclerView;
        this.scrollUp = scrollUp;
        this.scrollClicks = distance;
        this.callback = fragmentStateLambda;
        this.targetOffset = targetOffset;
    }

    @Override
    public final void run() {
        Ref.IntRef first = this.firstVisible;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        boolean inRange = true;
        first.element = firstPosition;
        Ref.IntRef last = this.lastVisible;
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        last.element = lastPosition;
        if (first.element > this.offset || this.offset > lastPosition) {
            inRange = false;
        }
        if (inRange) {
            // The sign is opposite to the nudge, so with distance 960 and scrollUp false, the
            // earlier +480 is answered here with -480.
            this.view.scrollBy(0, (this.scrollUp ? this.scrollClicks : -this.scrollClicks) / 2);
            this.view.post(new PositionScrollRunnable(this.view, this.offset, linearLayoutManager, this.callback));
            return;
        }
        // scrollToPosition jumps without animation, and the posted runnable runs after that jump.
        linearLayoutManager.scrollToPosition(this.offset);
        this.view.post(new SmoothScrollRunnable(this.targetOffset, this.view, this.scrollUp, this.scrollClicks, linearLayoutManager, this.offset, this.callback));
    }
}
