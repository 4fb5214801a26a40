// Stand-in for Play services maps' map view lifecycle delegate (served only under obfuscated
// internal names): the map view, the remote map view delegate it drives, and the view the
// delegate made, as the merged app.maps.wrapper lifecycle steps read and set them.
package app.maps.state;

import android.view.View;
import android.view.ViewGroup;

import app.maps.internal.MapViewDelegate;

public class MapFragmentState {
    public final ViewGroup mapView;
    public final MapViewDelegate delegate;
    /** The map's view from the remote delegate, once created. */
    public View view;

    public MapFragmentState(ViewGroup mapView, MapViewDelegate delegate) {
        this.mapView = mapView;
        this.delegate = delegate;
    }
}
