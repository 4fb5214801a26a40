package app.chatlist;

import S1.e0_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one colour row; fields are filled by the adapter after inflation.
 */
public final class ColorItemViewHolder extends e0_2 {

    public ImageView icon;
    public TextView label;

    public ColorItemViewHolder(View v) {
        super(v);
    }
}
