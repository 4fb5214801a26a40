/*
 * Adds topMargin pixels above the first adapter item of a RecyclerView and leaves every other
 * offset untouched.
 */
package app.dorveno;


import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int topMargin;

    public TopSpacingDecoration(int topMargin) {
        super();
        this.topMargin = topMargin;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION, which is -1 and never matches 0.
        int position = parent.getChildAdapterPosition(view);
        // Only the first item gets the top margin
        if (position == 0) {
            outRect.top = this.topMargin;
        }
    }
}
