package chat.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Row for one selectable option; its fields are assigned by the adapter after inflation.
 */
public final class OptionViewHolder extends recycler.BaseViewHolder {

    public TextView label;

    public AppCompatCheckBox checkBox;

    public RelativeLayout container;

    public OptionViewHolder(View view) {
        super(view);
    }
}
