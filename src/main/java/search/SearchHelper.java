/*
 * A single-method listener; the map is raw, so the receiver casts its "gmt" and "name" values
 * itself.
 */
package search;

import java.util.Map;

/**
 * Told which time zone was picked in the time zone search (TimeZoneSearchFragment): the zone's
 * map with its "gmt" offset and "name" (as ThemeUtils.getTimeZones lists them). The time slot
 * picker's listener (Bridge kind 11) shows it as the picker's subtitle.
 */
public interface SearchHelper {
    void onUserInfo(Map timeZoneInfo);
}
