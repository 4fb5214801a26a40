/*
 * Static read and write access to ItemTouchHelper's drag state, a RecoverAnimation's view holder
 * and animator, FastScroller's animation state and show/hide animator, and
 * StaggeredGridLayoutManager's gap check. Package-level fields are read directly. Private ones
 * (drag-scroll start time, scratch rect, selected start coordinates) go through Reflection, and
 * the cast to Long or Float unboxes the result. Each two-argument overload stores its value and
 * returns it, standing in for an assignment used as an expression. RecoverAnimation and
 * FastScroller are taken as Object and cast inside, because their classes are not public.
 */
package androidx.recyclerview.widget;

import app.util.Reflection;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Reaches package-private members of RecyclerView for the library code merged into
 * app/tasks2/TaskRunnable.java (kinds 0, 1, 10, 11); it shares the package so javac allows the
 * access. The private ItemTouchHelper fields are reached by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static RecyclerView.ViewHolder mSelected(ItemTouchHelper helper) {
        return helper.mSelected;
    }

    public static long mDragScrollStartTimeInMs(ItemTouchHelper helper) {
        // Reflection returns the primitive field boxed; the (Long) cast then unboxes it to long.
        return (Long) Reflection.get(ItemTouchHelper.class, "mDragScrollStartTimeInMs", helper);
    }

    public static long mDragScrollStartTimeInMs(ItemTouchHelper helper, long value) {
        // value is autoboxed to Long for the reflective write, and the same primitive is returned
        // unchanged.
        Reflection.set(ItemTouchHelper.class, "mDragScrollStartTimeInMs", helper, value);
        return value;
    }

    public static RecyclerView mRecyclerView(ItemTouchHelper helper) {
        return helper.mRecyclerView;
    }

    public static Rect mTmpRect(ItemTouchHelper helper) {
        return (Rect) Reflection.get(ItemTouchHelper.class, "mTmpRect", helper);
    }

    public static Rect mTmpRect(ItemTouchHelper helper, Rect value) {
        Reflection.set(ItemTouchHelper.class, "mTmpRect", helper, value);
        return value;
    }

    public static float mSelectedStartX(ItemTouchHelper helper) {
        return (Float) Reflection.get(ItemTouchHelper.class, "mSelectedStartX", helper);
    }

    public static float mSelectedStartY(ItemTouchHelper helper) {
        return (Float) Reflection.get(ItemTouchHelper.class, "mSelectedStartY", helper);
    }

    public static float mDx(ItemTouchHelper helper) {
        return helper.mDx;
    }

    public static float mDy(ItemTouchHelper helper) {
        return helper.mDy;
    }

    public static ItemTouchHelper.Callback mCallback(ItemTouchHelper helper) {
        return helper.mCallback;
    }

    public static void moveIfNecessary(ItemTouchHelper helper, RecyclerView.ViewHolder viewHolder) {
        helper.moveIfNecessary(viewHolder);
    }

    public static Runnable mScrollRunnable(ItemTouchHelper helper) {
        return helper.mScrollRunnable;
    }

    /** recoverAnimation is an ItemTouchHelper.RecoverAnimation (a package-private class). */
    public static RecyclerView.ViewHolder mViewHolder(Object recoverAnimation) {
        // A recoverAnimation of any other class fails here with ClassCastException; the same holds
        // for the FastScroller casts below.
        return ((ItemTouchHelper.RecoverAnimation) recoverAnimation).mViewHolder;
    }

    public static ValueAnimator mValueAnimator(Object recoverAnimation) {
        return ((ItemTouchHelper.RecoverAnimation) recoverAnimation).mValueAnimator;
    }

    /** fastScroller is a FastScroller (a package-private class). */
    public static int mAnimationState(Object fastScroller) {
        return ((FastScroller) fastScroller).mAnimationState;
    }

    /**
     * Only the field changes: nothing here starts, cancels or reacts to mShowHideAnimator.
     */
    public static int mAnimationState(Object fastScroller, int value) {
        ((FastScroller) fastScroller).mAnimationState = value;
        return value;
    }

    public static ValueAnimator mShowHideAnimator(Object fastScroller) {
        return ((FastScroller) fastScroller).mShowHideAnimator;
    }

    public static boolean checkForGaps(StaggeredGridLayoutManager layoutManager) {
        return layoutManager.checkForGaps();
    }
}
