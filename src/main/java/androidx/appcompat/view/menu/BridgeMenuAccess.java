// Reaches package-private members of AppCompat (androidx.appcompat.view.menu) for the library code
// merged into encoders/Bridge.java (kinds of the action-menu presenter's popup callback and of the
// cascading popup's item-hover listener) and jobs/DeferredAction.java (kind 12, the hover's delayed
// submenu switch); it shares the package so javac allows the access. A member of a private class
// is reached by reflection.
package androidx.appcompat.view.menu;

import app.util.Reflection;

import android.os.Handler;

import java.util.List;

/**
 * Holds static accessors only; the private constructor keeps the class from being instantiated.
 */
public final class BridgeMenuAccess {
    private BridgeMenuAccess() {
    }

    /** BaseMenuPresenter.mMenu (protected). */
    public static MenuBuilder mMenu(BaseMenuPresenter presenter) {
        return presenter.mMenu;
    }

    /** CascadingMenuPopup.mSubMenuHoverHandler (package-private; the popup class is too). */
    public static Handler mSubMenuHoverHandler(Object popup) {
        // The popup is typed as Object because CascadingMenuPopup is package-private; passing
        // anything else throws ClassCastException.
        return ((CascadingMenuPopup) popup).mSubMenuHoverHandler;
    }

    /** CascadingMenuPopup.mShowingMenus (package-private). */
    public static List mShowingMenus(Object popup) {
        // Returns the popup's own list rather than a copy, so callers see menus opened or closed
        // later, and changes made through the list reach the popup.
        return ((CascadingMenuPopup) popup).mShowingMenus;
    }

    /** CascadingMenuPopup.mShouldCloseImmediately (package-private), written. */
    public static void mShouldCloseImmediately(Object popup, boolean value) {
        ((CascadingMenuPopup) popup).mShouldCloseImmediately = value;
    }

    /** CascadingMenuPopup.CascadingMenuInfo.menu (field of a private nested class): by reflection. */
    public static MenuBuilder menu(Object info) {
        // The field is looked up on the object's runtime class, so info must be a
        // CascadingMenuInfo; the value found is cast to MenuBuilder.
        return (MenuBuilder) Reflection.get(info.getClass(), "menu", info);
    }
}
