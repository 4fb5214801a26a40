/*
 * Reads the current theme each call and keeps no cache; colour lookups go through resolveColor and
 * resource lookups through resolveAttribute. Most public methods are resolveColor, getThemeColor
 * or createBackground under another name. Each drawable factory builds a fresh GradientDrawable,
 * so a caller may change one without affecting others. The time zone and country lists are rebuilt
 * on every call from the device's java.util data, as maps with plain string keys that the pickers
 * read back. The only static state is countryCodes.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Theme helpers of the SDK's screens: colours read from theme attributes, the plain drawables
 * its views are painted with, the light or dark mode, and the lists that its pickers show (time
 * zones, countries).
 */
public final class ThemeUtils {

    /**
     * The theme attribute of the SDK's own colour, used for links, buttons and accents (the
     * numeric id as the callers use it).
     */
    private static final int THEME_COLOR_ATTR = 2130903301;

    /**
     * The unit texts of a relative time, one per threshold of ChatViewHolder.bindTimeDifference:
     * an even index follows a count ("5" + " minutes" + " ago"), an odd index is a whole phrase
     * for the past (the future phrases are the caller's own).
     */
    public static final String[] TIME_UNIT_LABELS = {
            " seconds", "1 minute ago",
            " minutes", "1 hour ago",
            " hours", "Yesterday",
            " days", "Last week",
            " weeks", "Last month",
            " months", "Last year"
    };

    /** Dial codes by upper-case ISO country code; filled on first use by the phone input card. */
    public static Hashtable countryCodes;

    private ThemeUtils() {
    }

    // Colours from theme attributes.

    /**
     * The colour the context's theme gives the attribute: a colour value, or a colour resource
     * (a state list gives its default colour). 0 when the theme does not define it.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a chain of attribute and resource references is followed to its
        // end before the type is checked.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // An inline colour, from #rgb to #aarrggbb, or a reference that resolved to one, is
        // returned as it stands.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // Left with only a resource id, as for a colour state list file, ContextCompat reads the
        // colour for this context's theme.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /**
     * This method and the four after it are resolveColor under the names different callers use, so
     * their behaviour must stay identical.
     */
    public static int getColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getAttributeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getColorAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /**
     * The attribute's colour with its alpha set to alpha (0 to 1); an alpha of -1 keeps the
     * colour's own.
     */
    public static int getColorWithAlpha(Context context, int attr, float alpha) {
        int color = resolveColor(context, attr);
        // The exact value -1 is a sentinel, not an alpha: the resolved colour keeps its own alpha.
        if (alpha == -1.0f) {
            return color;
        }
        // Scaled to 0..255 and rounded: 0.5 gives Math.round(127.5) = 128, so 0xFF2196F3 becomes
        // 0x802196F3. An alpha that scales outside 0..255 makes ColorUtils throw
        // IllegalArgumentException.
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /**
     * attr is unboxed on the way to getColorWithAlpha, so a null attribute throws
     * NullPointerException; ThemeColors.getColor accepts null.
     */
    public static int getThemeColor(Context context, Integer attr, float alpha) {
        return getColorWithAlpha(context, attr, alpha);
    }

    /** The SDK's theme colour in the context's theme. */
    public static int getThemeColor(Context context) {
        // When the theme lacks THEME_COLOR_ATTR, resolveColor gives 0, so the link and accent
        // colours below become transparent.
        return resolveColor(context, THEME_COLOR_ATTR);
    }

    public static int getColor(Context context) {
        return getThemeColor(context);
    }

    public static int getLinkColor(Context context) {
        return getThemeColor(context);
    }

    public static int resolveAccentColor(Context context) {
        return getThemeColor(context);
    }

    /** The colour with its alpha set to percent (0 to 100) of full opacity. */
    public static int withAlpha(int color, int percent) {
        // percent * 255 is divided as a float and then rounded: 40 gives 102 (0x66), and 50 gives
        // 127.5, which rounds to 128. A percent outside 0..100 makes ColorUtils throw.
        return ColorUtils.setAlphaComponent(color, Math.round(percent * 255 / 100f));
    }

    // Drawables.

    /**
     * A rectangle filled with color, its corners rounded by radius pixels, and outlined with a
     * stroke of strokeWidth pixels in strokeColor (no outline when strokeWidth is 0).
     */
    public static GradientDrawable createBackground(float radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        // A zero or negative width skips setStroke, so the drawable has no outline and strokeColor
        // is ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * This method and the next two are the four-argument createBackground under other names.
     */
    public static GradientDrawable createRoundedDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        return createBackground(radius, color, strokeWidth, strokeColor);
    }

    public static GradientDrawable createRoundedBackground(float radius, int color, int strokeWidth, int strokeColor) {
        return createBackground(radius, color, strokeWidth, strokeColor);
    }

    public static GradientDrawable createBorderDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        return createBackground(radius, color, strokeWidth, strokeColor);
    }

    /** A rectangle filled with color. */
    public static GradientDrawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /** A circle filled with color, as behind the SDK's round buttons. */
    public static GradientDrawable getBackgroundDrawable(int color) {
        // OVAL fills the bounds, so the shape is a circle only when the view is square; a wider
        // view gets an ellipse.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * The resource id that the theme attribute points at (for example a drawable that the theme
     * names); 0 when the theme does not set it to a resource.
     */
    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // An inline value, such as a literal colour, has no resource id, so it also gives 0.
        return value.resourceId;
    }

    /** A copy of the drawable resource tinted with color; null when there is no such drawable. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state. Without it, the tint would also reach other
        // drawables loaded from the same resource that share its constant state.
        drawable = drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }

    // Light or dark mode.

    /** "DARK" when the context is in night mode, otherwise "LIGHT". */
    public static String getThemeMode(Context context) {
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as LIGHT.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? "DARK" : "LIGHT";
    }

    public static String getThemeName(Context context) {
        return getThemeMode(context);
    }

    // Files.

    /** The MIME type that the file name's extension stands for; null when unknown. */
    public static String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The extension comes from the URI text alone, so a content URI whose path has no
        // extension gives null even when its provider knows the type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        // Lower-cased so that "PHOTO.JPG" is looked up as "jpg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    // Time zones. Each zone is a map of "id" (the zone id), "name" (its long name), "tz_name" (its
    // short name) and "gmt" (its current offset, as "GMT+05:30").

    /**
     * Every zone the device knows, in order of offset and then name; with a filter (already
     * trimmed and lower case) only the zones whose id, name or offset contain it.
     */
    public static ArrayList getTimeZones(String filter) {
        ArrayList<Map<String, Object>> zones = new ArrayList<>();
        // Each zone's map is built before the filter is tested, because the filter also matches
        // its display name and offset text.
        for (String id : TimeZone.getAvailableIDs()) {
            Map<String, Object> zone = timeZoneInfo(TimeZone.getTimeZone(id));
            // tz_name is not searched, and matching is on lower-cased text: the filter "+05:30"
            // keeps every zone whose current gmt is "GMT+05:30".
            if (filter == null || filter.isEmpty()
                    || id.toLowerCase(Locale.ROOT).contains(filter)
                    || ((String) zone.get("name")).toLowerCase(Locale.ROOT).contains(filter)
                    || ((String) zone.get("gmt")).toLowerCase(Locale.ROOT).contains(filter)) {
                zones.add(zone);
            }
        }
        // One instant serves the whole sort, so every offset is read at the same moment and the
        // comparator stays consistent even across a daylight-saving change.
        long now = System.currentTimeMillis();
        Collections.sort(zones, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> first, Map<String, Object> second) {
                // Offsets are compared in milliseconds, so western zones come first: GMT-10:00
                // before GMT+00:00 before GMT+05:30.
                int byOffset = Integer.compare(TimeZone.getTimeZone((String) first.get("id")).getOffset(now),
                        TimeZone.getTimeZone((String) second.get("id")).getOffset(now));
                return byOffset != 0 ? byOffset : ((String) first.get("name")).compareTo((String) second.get("name"));
            }
        });
        return zones;
    }

    /** The device's zone. */
    public static Map getDefaultTimeZone() {
        return timeZoneInfo(TimeZone.getDefault());
    }

    private static Map<String, Object> timeZoneInfo(TimeZone zone) {
        // Whether the zone is in daylight time right now picks its summer or standard names, so
        // the names match the current offset.
        boolean daylight = zone.inDaylightTime(new Date());
        Hashtable<String, Object> info = new Hashtable<>();
        info.put("id", zone.getID());
        info.put("name", zone.getDisplayName(daylight, TimeZone.LONG));
        info.put("tz_name", zone.getDisplayName(daylight, TimeZone.SHORT));
        // This is the offset at this moment, daylight saving included, so one zone shows different
        // gmt texts in summer and winter.
        info.put("gmt", gmtOffset(zone.getOffset(System.currentTimeMillis())));
        return info;
    }

    private static String gmtOffset(int offsetMillis) {
        // Integer division drops the seconds: -12600000 ms gives 210 minutes, which is 3 hours and
        // 30 minutes, so the text is "GMT-03:30".
        int minutes = Math.abs(offsetMillis) / 60000;
        // The sign comes from the raw offset, so a zero offset is written "GMT+00:00".
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    // Countries.

    /**
     * The countries for the phone input's country picker, by name in the device's language: each
     * a map of "code" (ISO country code) and "name".
     */
    public static ArrayList getCountryList() {
        ArrayList<Map<String, String>> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Hashtable<String, String> country = new Hashtable<>();
            country.put("code", code);
            // The locale has only a country and no language. getDisplayCountry names it in the
            // default locale's language and falls back to the code when it has no name.
            country.put("name", new Locale("", code).getDisplayCountry());
            countries.add(country);
        }
        Collections.sort(countries, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> first, Map<String, String> second) {
                // The comparison ignores case, and Collections.sort is stable, so names equal
                // apart from case keep the order of getISOCountries.
                return first.get("name").compareToIgnoreCase(second.get("name"));
            }
        });
        return countries;
    }
}
