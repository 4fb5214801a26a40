/*
 * Acts only when scrolling stops and only for kind 1; every other kind and every other scroll
 * state returns at once.
 */
package S1;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ui.DisplayCardElementAdapter;

/**
 * A scroll listener of the chat screen's own code that R8 placed in this package, chosen by kind.
 * Kind 1 follows a card carousel (DisplayCardElementAdapter): once a swipe settles, the element
 * wholly on screen becomes the carousel row's slide position, which the card actions act on.
 */
public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public CarouselScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.kind != 1 || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Only a linear layout manager can report the first fully visible item, so with any other
        // manager the slide position is left as it was.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // NO_POSITION (-1) comes back when no item fits wholly on screen; in that case the
            // previous slide position is kept.
            if (position != RecyclerView.NO_POSITION) {
                ((DisplayCardElementAdapter) this.target).owner.slidePosition = position;
            }
        }
    }
}
