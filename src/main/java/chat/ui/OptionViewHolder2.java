package chat.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import S1.e0_2;

/**
 * Holds the views of one option row; OptionsAdapter fills the fields after inflating the row.
 */
public final class OptionViewHolder2 extends e0_2 {
    public RelativeLayout container;
    public TextView titleView;

    public OptionViewHolder2(View itemView) {
        super(itemView);
    }
}
