/*
 * One step of an animated vertical scroll over a RecyclerView, selected by step. Step 0 jumps by
 * distance against the reverse direction and posts step 2. Steps 1 and 2 smooth-scroll the same
 * distance the other way and attach a ScrollEndListener that fires the callback once the position
 * is on screen. The jump and the smooth scroll cancel each other, so the list ends where it
 * started while the last stretch is animated.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAnimationRunnable implements Runnable {
    public final FragmentStateLambda callback;
    public final int distance;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final boolean reverse;
    public final int step;
    public final RecyclerView view;

    public ScrollAnimationRunnable(int distance, RecyclerView recyclerView, boolean reverse, LinearLayoutManager linearLayoutManager, int position, FragmentStateLambda fragmentStateLambda, int step) {
        this.step = step;
        this.distance = distance;
        this.view = recyclerView;
        this.reverse = reverse;
        this.layoutManager = linearLayoutManager;
        this.position = position;
        this.callback = fragmentStateLambda;
    }

    @Override
    public final void run() {
        int currentStep = this.step;
        RecyclerView recyclerView = this.view;
        switch (currentStep) {
            case 0:
                boolean reverseFirst = this.reverse;
                int firstDistance = this.distance;
                // With reverse set the jump is +distance, otherwise -distance; for example,
                // distance 960 without reverse jumps -960, which the later smooth scroll of +960
                // undoes.
                int firstOffset = reverseFirst ? firstDistance : -firstDistance;
                recyclerView.scrollBy(0, firstOffset);
                // Posting the next step lets the jump be applied before the smooth scroll starts.
                recyclerView.post(new ScrollAnimationRunnable(firstDistance, recyclerView, reverseFirst, this.layoutManager, this.position, this.callback, 2));
                return;
            case 1:
                boolean reverseSecond = this.reverse;
                int secondDistance = this.distance;
                // Step 1 is posted by SmoothScrollRunnable after it has already made the jump, so
                // this step only animates back.
                recyclerView.smoothScrollBy(0, reverseSecond ? -secondDistance : secondDistance);
                LinearLayoutManager linearLayoutManager = this.layoutManager;
                recyclerView.addOnScrollListener(new ScrollEndListener(linearLayoutManager, this.position, this.callback));
                return;
            default:
                boolean reverseLast = this.reverse;
                int lastDistance = this.distance;
                recyclerView.smoothScrollBy(0, reverseLast ? -lastDistance : lastDistance);
                LinearLayoutManager linearLayoutManager2 = this.layoutManager;
                recyclerView.addOnScrollListener(new ScrollEndListener(linearLayoutManager2, this.position, this.callback));
                return;
        }
    }
}
