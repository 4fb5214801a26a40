/*
 * Third step of the chain: after the jump to the target, it offsets the list and posts a
 * ScrollAnimationRunnable so that the final approach is animated. With no targetOffset it shifts
 * by the distance and posts step 1, which smooth-scrolls the same distance back. With a
 * targetOffset it shifts by that offset and posts step 0, which jumps the distance the other way
 * before smoothing back.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollRunnable implements Runnable {
    public final FragmentStateLambda callback;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final boolean scrollUp;
    public final int scrollUpDistance;
    public final Integer targetOffset;
    public final RecyclerView view;

    public SmoothScrollRunnable(Integer targetOffset, RecyclerView recyclerView, boolean scrollUp, int distance, LinearLayoutManager linearLayoutManager, int position, FragmentStateLambda fragmentStateLambda) {
        this.targetOffset = targetOffset;
        this.view = recyclerView;
        this.scrollUp = scrollUp;
        this.scrollUpDistance = distance;
        this.layoutManager = linearLayoutManager;
        this.position = position;
        this.callback = fragmentStateLambda;
    }

    @Override
    public final void run() {
        if (this.targetOffset != null) {
            // For example, with targetOffset 100, distance 960 and scrollUp false: +100 here, -960
            // in step 0, then +960 animated in step 2, ending 100 pixels past the jump position.
            this.view.scrollBy(0, this.scrollUp ? -this.targetOffset.intValue() : this.targetOffset.intValue());
            this.view.post(new ScrollAnimationRunnable(this.scrollUpDistance, this.view, this.scrollUp, this.layoutManager, this.position, this.callback, 0));
            return;
        }
        // For example, with distance 960 and scrollUp false: -960 here, then +960 animated in step
        // 1, a net move of zero.
        this.view.scrollBy(0, this.scrollUp ? this.scrollUpDistance : -this.scrollUpDistance);
        this.view.post(new ScrollAnimationRunnable(this.scrollUpDistance, this.view, this.scrollUp, this.layoutManager, this.position, this.callback, 1));
    }
}
