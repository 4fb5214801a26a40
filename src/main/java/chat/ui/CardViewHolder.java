package chat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Card view holder for chat messages.
 */
public final class CardViewHolder extends BaseViewHolder {
    public CardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left unset by the constructor; they are null until assigned elsewhere.
     */
    public TextView titleText;
    public LinearLayout contentLayout;
}
