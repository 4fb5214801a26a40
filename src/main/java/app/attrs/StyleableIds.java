/*
 * Two public int-array constants; the references are final but their elements can still be
 * written.
 */
package app.attrs;

public abstract class StyleableIds {
    public static final int[] themeAttrs = {16842931, 2130903699, 2130903700, 2130903701, 2130903750, 2130903763, 2130903764};
    public static final int[] primaryAttrs = {2130903682, 2130904512};
}
