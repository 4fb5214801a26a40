// Reaches package-private members of AppCompat (androidx.appcompat.widget) for the library code
// merged into encoders/Bridge.java (kind of the Toolbar's menu-builder callback); it shares the
// package so javac allows the access. A private member is reached by reflection.
package androidx.appcompat.widget;

import app.util.Reflection;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

/**
 * Static accessors only, never instantiated; each one takes the widget to read as its argument.
 */
public final class BridgeAccess {
    private BridgeAccess() {
    }

    /** Toolbar.mMenuBuilderCallback (package-private). */
    public static MenuBuilder.Callback mMenuBuilderCallback(Toolbar toolbar) {
        // Direct reads of the toolbar's fields return the stored references themselves, which are
        // null where the toolbar has not set one.
        return toolbar.mMenuBuilderCallback;
    }

    /** Toolbar.mMenuView (package-private). */
    public static ActionMenuView mMenuView(Toolbar toolbar) {
        return toolbar.mMenuView;
    }

    /** Toolbar.mMenuHostHelper (package-private). */
    public static MenuHostHelper mMenuHostHelper(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }

    /** ActionMenuView.mPresenter (private): read by reflection. */
    public static BaseMenuPresenter mPresenter(ActionMenuView menuView) {
        // The field is looked up on ActionMenuView itself, so an instance of a subclass works too;
        // the value is cast to BaseMenuPresenter.
        return (BaseMenuPresenter) Reflection.get(ActionMenuView.class, "mPresenter", menuView);
    }

    /** ActionMenuPresenter.isOverflowMenuShowing() (public method of a package-private class). */
    public static boolean isOverflowMenuShowing(BaseMenuPresenter presenter) {
        // The presenter must really be an ActionMenuPresenter; any other BaseMenuPresenter throws
        // ClassCastException.
        return ((ActionMenuPresenter) presenter).isOverflowMenuShowing();
    }
}
