/*
 * View holder that only adds a label text view to the base message holder.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

public final class LabelHolder extends BaseMessageViewHolder {
    public TextView labelText;

    public LabelHolder(View itemView) {
        super(itemView);
    }
}
