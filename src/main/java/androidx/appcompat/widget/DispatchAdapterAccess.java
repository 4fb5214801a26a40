/*
 * Static reads of the menu listener fields on ActionMenuView and Toolbar, returned as stored. The
 * toolbar's menu providers are also taken, by reflection, from its MenuHostHelper.
 */
package androidx.appcompat.widget;

import app.util.Reflection;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuHostHelper;

import java.util.Collection;
import java.util.Collections;

/**
 * Reads the menu listeners of ActionMenuView and Toolbar that AppCompat keeps package-private,
 * for app.adapter.DispatchAdapter's menu kinds.
 */
public final class DispatchAdapterAccess {
    private DispatchAdapterAccess() {}

    /** The menu view's item click listener (set by its Toolbar), or null. */
    public static ActionMenuView.OnMenuItemClickListener menuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    /** The callback the menu view hands menu mode changes to, or null. */
    public static MenuBuilder.Callback menuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }

    /** The toolbar's own item click listener, or null. */
    public static Toolbar.OnMenuItemClickListener toolbarItemClickListener(Toolbar toolbar) {
        return toolbar.mOnMenuItemClickListener;
    }

    /** The menu providers added to the toolbar, in the order they were added. */
    public static Collection<?> menuProviders(Toolbar toolbar) {
        MenuHostHelper helper = toolbar.mMenuHostHelper;
        // If the reflective read fails with IllegalStateException, callers get an empty list
        // instead, so a loop over the providers simply does nothing.
        try {
            // The helper's own collection is returned, not a copy, so its order and any later
            // changes show through.
            return (Collection<?>) Reflection.get(MenuHostHelper.class, "mMenuProviders", helper);
        } catch (IllegalStateException e) {
            return Collections.emptyList();
        }
    }
}
