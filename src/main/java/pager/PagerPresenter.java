/*
 * Keeps a dot indicator in step with a paged RecyclerView. attachToPager checks the list and
 * stores the list, its layout manager, its adapter and the indicator. It then registers an adapter
 * observer and a scroll listener, each of which is given this presenter. detachFromPager removes
 * both and clears the list references, after which getCurrentPosition returns -1. refresh
 * therefore marks nothing once detached.
 */
package pager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

import app.widget.PagerDotsSync;
import app.widget.PagerScrollSync;

/**
 * Joins a dot indicator (com.zoho.commons.PagerScrollingIndicator) to a horizontally paged list
 * with a linear layout manager: the adapter's changes recount the dots (app.widget.PagerDotsSync)
 * and a finished scroll marks the page that is in view (app.widget.PagerScrollSync).
 */
public final class PagerPresenter {

    /** The list's adapter while attached. */
    public Object adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PagerScrollingIndicator indicator;
    private PagerDotsSync dotsSync;
    private PagerScrollSync scrollSync;

    /** Attaches to pager (a RecyclerView with an adapter and a LinearLayoutManager). */
    public void attachToPager(PagerScrollingIndicator indicator, Object pager) {
        RecyclerView list = (RecyclerView) pager;
        // Both checks run before any field is set, so a rejected list leaves the presenter exactly
        // as it was.
        if (!(list.getLayoutManager() instanceof LinearLayoutManager) || list.getAdapter() == null) {
            throw new IllegalStateException("Only a RecyclerView with a LinearLayoutManager and an adapter can have a pager indicator");
        }
        this.recyclerView = list;
        this.layoutManager = (LinearLayoutManager) list.getLayoutManager();
        this.adapter = list.getAdapter();
        this.indicator = indicator;
        dotsSync = new PagerDotsSync(this, indicator);
        list.getAdapter().registerAdapterDataObserver(dotsSync);
        // The dot count starts from the adapter's current item count, and later adapter changes
        // reach the indicator through dotsSync.
        indicator.setDotCount(list.getAdapter().getItemCount());
        // Marks the page already in view. For example, a list that starts at item 3 shows dot 3 at
        // once, before any scroll.
        refresh();
        scrollSync = new PagerScrollSync(this, indicator);
        list.addOnScrollListener(scrollSync);
    }

    /** Leaves the list and its adapter alone again. */
    public void detachFromPager() {
        // Detaching twice, or before any attach, does nothing.
        if (recyclerView == null) {
            return;
        }
        ((RecyclerView.Adapter<?>) adapter).unregisterAdapterDataObserver(dotsSync);
        recyclerView.removeOnScrollListener(scrollSync);
        recyclerView = null;
        layoutManager = null;
        adapter = null;
    }

    /**
     * The page in view: the first completely visible item, else the first visible one; -1 when
     * no item is shown.
     */
    public int getCurrentPosition() {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        // Example: if item 2 is half shown and item 3 is fully shown, the result is 3. If no item
        // is fully shown in mid-scroll, the first partly visible item is used.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position != RecyclerView.NO_POSITION ? position : layoutManager.findFirstVisibleItemPosition();
    }

    /** Marks the page in view on the indicator. */
    public void refresh() {
        int position = getCurrentPosition();
        // indicator is null before the first attach, and -1 means there is no page to mark.
        if (indicator != null && position != RecyclerView.NO_POSITION) {
            indicator.setCurrentPosition(position);
        }
    }
}
