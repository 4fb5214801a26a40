package app.utils

import android.content.Context
import theme.ThemeUtils

/**
 * The colour of the theme attribute [attr] in this context's theme, with [alpha] applied (a
 * negative alpha keeps the colour's own), as ThemeUtils.getThemeColor gives it.
 */
fun Context.getThemeAttribute(attr: Int, alpha: Float): Int = ThemeUtils.getThemeColor(this, attr, alpha)
