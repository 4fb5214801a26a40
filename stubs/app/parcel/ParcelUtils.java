// Stand-in for Play services' parcel helper (served only under obfuscated internal names): writes
// a bundle that may be null into a binder call's parcel (a presence flag, then the bundle), as the
// merged app.maps.wrapper.MapViewAttachOperation sends the saved state.
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {}

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }
}
