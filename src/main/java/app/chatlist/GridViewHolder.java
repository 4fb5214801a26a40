/*
 * Holds a title view plus a nested grid RecyclerView and its GridLayoutManager. The constructor
 * leaves all three unset, so the creator must assign them.
 */
package app.chatlist;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView gridView;
    public GridLayoutManager gridLayoutManager;

    public GridViewHolder(View itemView) {
        super(itemView);
    }
}
