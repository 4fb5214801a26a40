/*
 * Holds a container layout, a label and a row view. FilterChipClickListener restyles the container
 * and label, and they must be assigned before use.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView labelView;
    public RelativeLayout row;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
