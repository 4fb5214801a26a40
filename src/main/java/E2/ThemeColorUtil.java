/*
 * A static-only wrapper that cannot be instantiated because its constructor is private; it passes
 * the theme attribute and alpha straight to ThemeUtils and returns the colour unchanged.
 */
package E2;

import android.content.Context;

import theme.ThemeUtils;

/**
 * The theme's colour for an attribute, as the home screen's tab listener (TabSelectionListener)
 * names it; hands on to {@link ThemeUtils#getThemeColor(Context, Integer, float)}.
 */
public final class ThemeColorUtil {
    private ThemeColorUtil() {
    }

    /** The colour of the attribute in the context's theme; an alpha of -1 keeps its own. */
    public static int getColor(Context context, Integer attr, float alpha) {
        return ThemeUtils.getThemeColor(context, attr, alpha);
    }
}
