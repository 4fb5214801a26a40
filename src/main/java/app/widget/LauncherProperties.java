/*
 * Holds a fixed type code plus optional, mutable settings: an enabled flag, four state drawables
 * and a badge count; unset ones stay null.
 */
package app.widget;

import android.graphics.drawable.Drawable;

public final class LauncherProperties {
    public final int type;
    public Boolean enabled;
    public Drawable normalDrawable;
    public Drawable selectedDrawable;
    public Drawable disabledDrawable;
    public Drawable pressedDrawable;
    public Integer badgeCount;

    public final int getType() {
        return this.type;
    }

    public LauncherProperties(int i) {
        this.type = i;
    }
}
