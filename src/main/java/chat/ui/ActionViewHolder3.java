/*
 * Holds one display-card action row's views: container, label, divider and progress bar.
 * ActionsAdapter.onCreateViewHolder fills the fields after construction.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


public final class ActionViewHolder3 extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView labelView;
    public View divider;
    public ProgressBar progressBar;

    public ActionViewHolder3(View itemView) {
        super(itemView);
    }
}
