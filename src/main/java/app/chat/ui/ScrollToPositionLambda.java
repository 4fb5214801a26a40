/*
 * Coroutine body that scrolls a RecyclerView with a LinearLayoutManager to a target position and
 * starts the chain of scroll runnables in this package. A target that is already visible gets a
 * plain smooth scroll and a ScrollEndListener. Otherwise the list is nudged by a quarter of the
 * display height, and ScrollToPositionRunnable is posted to decide the next step. The callback and
 * the optional target offset are passed down the chain unchanged.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import results.CoroutineUtils;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScrollToPositionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentStateLambda callback;
    public final int offset;
    public final boolean reverse;
    public final Integer targetOffset;
    public final RecyclerView view;

    /**
     * The position argument is kept in the offset field and is an adapter position, not a pixel
     * offset.
     */
    public ScrollToPositionLambda(RecyclerView recyclerView, int position, boolean reverse, FragmentStateLambda fragmentStateLambda, Integer targetOffset, Continuation continuation) {
        super(2, continuation);
        this.view = recyclerView;
        this.offset = position;
        this.reverse = reverse;
        this.callback = fragmentStateLambda;
        this.targetOffset = targetOffset;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScrollToPositionLambda(this.view, this.offset, this.reverse, this.callback, this.targetOffset, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ScrollToPositionLambda) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        RecyclerView recyclerView = this.view;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager == null) {
            // Only a LinearLayoutManager can report first and last visible positions, so any other
            // layout manager fails fast.
            throw new IllegalStateException("Need to be used with a LinearLayoutManager or subclass of it");
        }
        // Half of the display height
        Integer halfHeight = new Double(AppConfig.getDisplaySize().y * 0.5d).intValue();
        // Visible bounds are held in IntRefs so that ScrollToPositionRunnable can overwrite them
        // with its own reading.
        Ref.IntRef first = new Ref.IntRef();
        first.element = linearLayoutManager.findFirstVisibleItemPosition();
        Ref.IntRef last = new Ref.IntRef();
        last.element = linearLayoutManager.findLastVisibleItemPosition();
        int firstPosition = first.element;
        int position = this.offset;
        // For an off-screen target, a display height of 1920 gives halfHeight 960 and a nudge of
        // 480 pixels, negative when reverse is set.
        if (firstPosition > position || position > last.element) {
            int scrollPosition = this.offset;
            recyclerView.scrollBy(0, (this.reverse ? -halfHeight.intValue() : halfHeight.intValue()) / 2);
            // halfHeight itself, 960 in that example, becomes the distance the later steps use.
            recyclerView.post(new ScrollToPositionRunnable(first, linearLayoutManager, last, scrollPosition, recyclerView, this.reverse, halfHeight.intValue(), this.callback, this.targetOffset));
        } else {
            // For a visible target, the listener can fire the callback on the very first scroll
            // event.
            recyclerView.smoothScrollToPosition(position);
            recyclerView.addOnScrollListener(new ScrollEndListener(linearLayoutManager, position, this.callback));
        }
        return Unit.INSTANCE;
    }
}
