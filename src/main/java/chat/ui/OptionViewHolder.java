/*
 * Caches a checkbox option row's label, checkbox and container; the fields start null and
 * OptionAdapter fills them right after construction.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public AppCompatCheckBox checkBox;

    public RelativeLayout container;

    public OptionViewHolder(View view) {
        super(view);
    }
}
