/*
 * Updates a dot indicator from a pager's scrolling: each scroll event refreshes the presenter, and
 * once scrolling stops the dot count and the selected dot are synced to the presenter's current
 * position.
 */
package app.widget;

import pager.PagerPresenter;


import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;

public final class PagerScrollSync extends RecyclerView.OnScrollListener {

    public final PagerPresenter presenter;

    public final PagerScrollingIndicator indicator;

    public PagerScrollSync(PagerPresenter pagerPresenter, PagerScrollingIndicator pagerScrollingIndicator) {
        this.presenter = pagerPresenter;
        this.indicator = pagerScrollingIndicator;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        // Sync the dots once scrolling has come to rest.
        if (scrollState == 0 && this.presenter.getCurrentPosition() != -1) {
            // Position is read again after the check; -1 means no current page, and then nothing
            // is updated.
            int position = this.presenter.getCurrentPosition();
            if (position != -1) {
                int pagerItemCount = ((RecyclerView.Adapter) this.presenter.adapter).getItemCount();
                this.indicator.setDotCount(pagerItemCount);
                // The selected dot is set only for a position below the item count, e.g. position
                // 5 with five items keeps the previous selection.
                if (position < ((RecyclerView.Adapter) this.presenter.adapter).getItemCount()) {
                    this.indicator.setCurrentPosition(position);
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.presenter.refresh();
    }
}
