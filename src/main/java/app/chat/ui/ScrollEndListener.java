/*
 * Scroll listener that waits for a target adapter position to appear on screen, then detaches
 * itself and invokes the callback once.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollEndListener extends RecyclerView.OnScrollListener {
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
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        // The visible range is read again on every scroll event; for example, with items 10 to 18
        // visible, target 12 matches and target 20 keeps listening.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        int target = this.position;
        // Once the target is visible, stop listening and notify
        if (firstPosition <= target && target <= lastPosition) {
            // Removing itself first keeps later scroll events from calling the callback again; a
            // target that never shows leaves the listener attached.
            recyclerView.removeOnScrollListener(this);
            FragmentStateLambda fragmentStateLambda = this.callback;
            // A null callback still detaches the listener, just with nothing to notify.
            if (fragmentStateLambda != null) {
                fragmentStateLambda.invoke();
            }
        }
    }
}
