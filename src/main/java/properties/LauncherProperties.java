/*
 * Plain mutable holder for four launcher drawables; each field stays null until assigned.
 */
package properties;

import android.graphics.drawable.Drawable;

/**
 * The launcher's custom drawables. LauncherManager keeps the applied set and the default set;
 * DrawableUpdateTask replaces the primary drawable and keeps the other three.
 */
public final class LauncherProperties {
    public Drawable primaryDrawable;
    public Drawable secondaryDrawable;
    public Drawable tertiaryDrawable;
    public Drawable quaternaryDrawable;
}
