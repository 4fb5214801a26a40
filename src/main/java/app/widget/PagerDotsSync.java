package app.widget;

import pager.PagerPresenter;

import scroll.ChatAdapterWrapper;
import scroll.PagerDataObserver;

import com.zoho.commons.PagerScrollingIndicator;

/**
 * Every adapter change, whatever its range, recounts the items and refreshes, so the dot count
 * tracks the adapter size.
 */
public final class PagerDotsSync extends PagerDataObserver {

    public final PagerPresenter presenter;

    public final PagerScrollingIndicator indicator;

    public PagerDotsSync(PagerPresenter pagerPresenter, PagerScrollingIndicator pagerScrollingIndicator) {
        this.presenter = pagerPresenter;
        this.indicator = pagerScrollingIndicator;
    }

    @Override
    public final void onRangeChanged(int positionStart, int itemCount, Object payload) {
        // Range and payload are ignored; a full recount is cheaper to keep correct.
        onChanged();
    }

    @Override
    public final void onChanged() {
        PagerPresenter pagerPresenter = this.presenter;
        // The adapter must be a ChatAdapterWrapper, or this cast throws.
        int pagerItemCount = ((ChatAdapterWrapper) pagerPresenter.adapter).getItemCount();
        this.indicator.setDotCount(pagerItemCount);
        pagerPresenter.refresh();
    }

    @Override
    public final void onRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onRangeMoved(int fromPosition, int toPosition) {
        onChanged();
    }
}
