/*
 * Holds one button row's container, label and divider views; all fields start null until assigned
 * after construction.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView labelView;
    public View divider;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }
}
