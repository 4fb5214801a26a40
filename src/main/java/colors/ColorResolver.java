/*
 * Gives static access to theme colours with an alpha applied. Each call is passed straight to
 * ThemeUtils.getColorWithAlpha.
 */
package colors;

import android.content.Context;

import theme.ThemeUtils;

/** Theme colours for the list rows and option boxes that name this class (see ThemeUtils). */
public final class ColorResolver {

    /**
     * The private constructor means no instances are made; only the static method is used.
     */
    private ColorResolver() {
    }

    /**
     * The colour the context's theme gives attr, with its alpha set to alpha (0 to 1); an alpha of
     * -1 keeps the colour's own. 0 when the theme does not define it.
     */
    public static int resolveColor(Context context, int attr, float alpha) {
        return ThemeUtils.getColorWithAlpha(context, attr, alpha);
    }
}
