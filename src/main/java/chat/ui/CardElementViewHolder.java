/*
 * Holds the views of one card element; CardElementAdapter.onCreateViewHolder assigns every field,
 * and actionsList hosts that element's nested ActionListAdapter.
 */
package chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

public final class CardElementViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView image;
    public TextView title, subtitle;
    public RecyclerView actionsList;
    public CardElementViewHolder(View itemView) {
        super(itemView);
    }
}
