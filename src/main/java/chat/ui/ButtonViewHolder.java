package chat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import S1.e0_2;

/**
 * Holds the views of one button row: its container, label and divider.
 */
public final class ButtonViewHolder extends e0_2 {
    public LinearLayout container;
    public TextView labelView;
    public View divider;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }
}
