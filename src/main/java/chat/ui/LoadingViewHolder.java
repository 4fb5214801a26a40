/*
 * Holds the views of a loading row in a RecyclerView; the constructor leaves all four fields
 * unset, so whoever creates the holder assigns them.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public View divider;
    public TextView messageView;
    public ProgressBar progressBar;

    public LoadingViewHolder(View view) {
        super(view);
    }
}
