/*
 * Keeps a dot indicator in step with a pager's adapter: every kind of data change, whether a range
 * is changed, inserted, removed or moved, is routed into onChanged. onChanged resets the dot count
 * to the adapter's item count and then refreshes the presenter.
 */
package app.widget;

import pager.PagerPresenter;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

public final class PagerDotsSync extends RecyclerView.AdapterDataObserver {

    public final PagerPresenter presenter;

    public final PagerScrollingIndicator indicator;

    public PagerDotsSync(PagerPresenter pagerPresenter, PagerScrollingIndicator pagerScrollingIndicator) {
        this.presenter = pagerPresenter;
        this.indicator = pagerScrollingIndicator;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public final void onChanged() {
        PagerPresenter pagerPresenter = this.presenter;
        // The dot count follows the adapter's current size, e.g. five items with one removed shows
        // four dots.
        int pagerItemCount = ((RecyclerView.Adapter) pagerPresenter.adapter).getItemCount();
        this.indicator.setDotCount(pagerItemCount);
        pagerPresenter.refresh();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
