package chat.ui;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Holder with no state or binding of its own.
 */
public final class PlaceholderHolder extends BaseViewHolder {
    public PlaceholderHolder(View view) {
        super(view);
    }
}
