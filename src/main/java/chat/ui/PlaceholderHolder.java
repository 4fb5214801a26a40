/*
 * RecyclerView holder that binds nothing and only wraps the view it is given.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;


public final class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View view) {
        super(view);
    }
}
