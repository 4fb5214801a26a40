/*
 * Holds a message row's content layout and title view. The constructor leaves both null, so the
 * code that creates the holder must assign them.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout contentLayout;
    public TextView titleView;

    public MessageViewHolder(View view) {
        super(view);
    }
}
