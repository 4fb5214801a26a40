/*
 * Holds one option row's container and title views; OptionsAdapter.onCreateViewHolder fills both
 * fields after construction.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


public final class OptionViewHolder2 extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView titleView;

    public OptionViewHolder2(View itemView) {
        super(itemView);
    }
}
