/*
 * A RecyclerView holder around one item view. titleText and contentLayout are public fields that
 * start as null, so whoever binds the holder must assign them.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Card view holder for chat messages.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public CardViewHolder(View itemView) {
        super(itemView);
    }

    public TextView titleText;
    public LinearLayout contentLayout;
}
