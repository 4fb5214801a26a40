/*
 * Recolours drawables in place through colour filters.
 */
package app.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers of the chat screens.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Colours the drawable's shape with color. It is set as the color filter, which takes the
     * place of one set before (a filter would hide a plain tint); a null drawable is left alone.
     */
    public static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_IN keeps the drawable's alpha and replaces its colour, so transparent pixels
            // stay transparent and the shape keeps its outline. The drawable object itself is
            // changed.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
