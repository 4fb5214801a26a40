package androidx.core.content.res;

import java.lang.reflect.Field;

/**
 * Reaches private members of AndroidX Core (androidx.core.content.res) for the library code
 * merged into app/chatlist/ImagePagerAdapter.java (its image page's placeholder lookup through
 * ResourcesCompat); it shares the package so javac allows the access. The member is a private
 * field, so it is read by reflection.
 */
public final class ResourcesCompatInternals {

    private ResourcesCompatInternals() {}

    /** ResourcesCompat's per-thread TypedValue (private static field sTempTypedValue). */
    public static ThreadLocal sTempTypedValue() {
        try {
            Field field = ResourcesCompat.class.getDeclaredField("sTempTypedValue");
            field.setAccessible(true);
            return (ThreadLocal) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
