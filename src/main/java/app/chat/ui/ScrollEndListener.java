package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import recycler.ScrollListener;
import runtime.Assertions;

/**
 * Scroll listener that removes itself and fires the callback once the target position is inside
 * the visible range.
 */
public final class ScrollEndListener extends ScrollListener {
    public final FragmentStateLambda callback;
    public final LinearLayoutManager layoutManager;
    public final int position;

    public ScrollEndListener(LinearLayoutManager linearLayoutManager, int position, FragmentStateLambda fragmentStateLambda) {
        this.layoutManager = linearLayoutManager;
        this.position = position;
        this.callback = fragmentStateLambda;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Assertions.checkParameterNotNull(recyclerView, "recyclerView");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int firstPosition = linearLayoutManager.Z0();
        int lastPosition = linearLayoutManager.b1();
        int target = this.position;
        // Once the target is visible, stop listening and notify
        if (firstPosition <= target && target <= lastPosition) {
            ArrayList arrayList = recyclerView.U0;
            if (arrayList != null) {
                // Removal means the callback fires once, even though more scroll events follow.
                arrayList.remove(this);
            }
            FragmentStateLambda fragmentStateLambda = this.callback;
            if (fragmentStateLambda != null) {
                fragmentStateLambda.invoke();
            }
        }
    }
}
