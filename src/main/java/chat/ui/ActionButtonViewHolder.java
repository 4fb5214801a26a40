/*
 * Holds the four views of one action button row. The constructor only passes the row to
 * RecyclerView.ViewHolder, so every field stays null until the adapter that creates the row
 * assigns it.
 */
package chat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An action button row of a display card (DisplayCardActionAdapter): the button, its label, the
 * separator under it and the loader shown while a client action waits for its answer. The
 * adapter finds the views when it creates the row.
 */
public final class ActionButtonViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout buttonLayout;
    public TextView buttonText;
    public View separator;
    public ProgressBar loader;

    public ActionButtonViewHolder(View itemView) {
        super(itemView);
    }
}
