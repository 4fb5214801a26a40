/*
 * Row holder for OptionAdapter2 that keeps the option label and its clickable container, both
 * assigned by the adapter after construction.
 */
package chat.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder3 extends RecyclerView.ViewHolder {
    public TextView label;
    public RelativeLayout container;

    public OptionViewHolder3(View itemView) {
        super(itemView);
    }
}
