/*
 * Holds the views of one action row; ActionListAdapter.onCreateViewHolder fills every field after
 * construction and onBindViewHolder reads them.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView labelView;
    public View divider;
    public ProgressBar progressBar;
    public ActionViewHolder(View itemView) {
        super(itemView);
    }
}
