/*
 * Its one static method forwards a new drag state to ViewDragHelper.setDragState, which is not
 * public outside that package.
 */
package androidx.customview.widget;

/**
 * Reaches package-private members of AndroidX customview for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 27); it shares the package so javac allows the access.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static void setDragState(ViewDragHelper helper, int state) {
        helper.setDragState(state);
    }
}
