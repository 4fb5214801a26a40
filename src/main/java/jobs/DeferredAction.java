/*
 * A kind-switched Runnable that carries up to four untyped arguments, which run casts according to
 * kind. Whoever posts it must pass objects of the types that kind expects, or run throws a
 * ClassCastException. Only kind 12 does anything; every other kind returns without effect.
 */
package jobs;

import android.view.MenuItem;

import androidx.appcompat.view.menu.BridgeMenuAccess;
import androidx.appcompat.view.menu.MenuBuilder;

import encoders.Bridge;

/**
 * Delayed action; what it runs depends on kind. Kind 12 is the cascading menu popup's hover step,
 * posted 200 ms after a pointer enters an item (Bridge.onItemHoverEnter): it closes the popup level
 * that follows the hovered menu, then opens the hovered item's submenu.
 */
public final class DeferredAction implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public DeferredAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The fields are final, so running the same instance again repeats the same step with the
        // same objects.
        switch (kind) {
            case 12: {
                // first: the hover listener (data: the popup); second: the next level's info or
                // null; third: the hovered item; fourth: its menu.
                final Object popup = ((Bridge) first).data;
                if (second != null) {
                    // The next level closes at once, without its exit animation.
                    BridgeMenuAccess.mShouldCloseImmediately(popup, true);
                    // The immediate-close flag is set to true only around this one close and then
                    // set back to false, so later closes of the popup keep their usual behaviour.
                    BridgeMenuAccess.menu(second).close(false);
                    BridgeMenuAccess.mShouldCloseImmediately(popup, false);
                }
                final MenuItem item = (MenuItem) third;
                // A disabled item, or one without a submenu, gets no action, but the next level
                // has still been closed above.
                if (item.isEnabled() && item.hasSubMenu()) {
                    // Flag 4 keeps the menu open while the submenu opens.
                    ((MenuBuilder) fourth).performItemAction(item, 4);
                }
                // Returns without closing the popup itself, so the hovered level stays open.
                return;
            }
            default:
                return;
        }
    }
}
