// Reaches private members of AndroidX Core (androidx.core.view) for the library code merged into
// encoders/Bridge.java (kind of the Toolbar's menu-builder callback); it shares the package, and
// the private member is read by reflection.
package androidx.core.view;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BridgeViewAccess {
    private BridgeViewAccess() {
    }

    /** MenuHostHelper.mMenuProviders (private): read by reflection. */
    public static CopyOnWriteArrayList mMenuProviders(MenuHostHelper helper) {
        try {
            Field field = MenuHostHelper.class.getDeclaredField("mMenuProviders");
            field.setAccessible(true);
            return (CopyOnWriteArrayList) field.get(helper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
