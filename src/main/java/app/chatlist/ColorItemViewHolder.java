/*
 * Holds one colour row's icon and label views; the constructor leaves both null, and the adapter
 * assigns them right after inflating the row.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ColorItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView label;

    public ColorItemViewHolder(View v) {
        super(v);
    }
}
