package androidx.core.view;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

/**
 * Reaches private members of AndroidX core for the library code merged into
 * app/tasks2/TaskRunnable.java (kinds 0, 15); it shares the package so javac allows the access.
 * The field is private, so it is read by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    /** The read that the inlined ViewCompat.postOnAnimation calls kept; it loads ViewCompat. */
    public static WeakHashMap sViewPropertyAnimatorMap() {
        try {
            Field field = ViewCompat.class.getDeclaredField("sViewPropertyAnimatorMap");
            field.setAccessible(true);
            return (WeakHashMap) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
