/*
 * A null attribute gives 0 with no theme lookup; any other attribute is resolved by ColorResolver
 * together with its alpha.
 */
package themes;

import android.content.Context;

import colors.ColorResolver;

/** A theme colour attribute's value, under the name the option and department lists call it by (ColorResolver does the work). */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getColor(Context context, Integer attr, float alpha) {
        return attr == null ? 0 : ColorResolver.resolveColor(context, attr, alpha);
    }
}
