/*
 * A holder for one element image in a card. The constructor leaves the image view null, and the
 * adapter sets it and fills it.
 */
package chat.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a card's element images (DisplayCardElementAdapter): the adapter finds the image view
 * when it creates the row and binds the element's image into it.
 */
public final class ElementImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ElementImageViewHolder(View itemView) {
        super(itemView);
    }
}
