// Stand-in for Play services maps' bundle helper (served only under obfuscated internal names):
// copies the map's own saved entries from one bundle to another, as the merged
// app.maps.wrapper.MapViewAttachOperation does around the remote onCreate call.
package app.maps.internal;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleUtils {
    /** The entries the map keeps in a saved state. */
    private static final String[] KEYS = {"MapOptions", "StreetViewPanoramaOptions", "camera"};

    private BundleUtils() {}

    public static void copyBundle(Bundle from, Bundle to) {
        if (from == null || to == null) {
            return;
        }
        for (String key : KEYS) {
            Parcelable value = from.getParcelable(key);
            if (value != null) {
                to.putParcelable(key, value);
            }
        }
    }
}
