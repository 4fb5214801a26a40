/*
 * Holds the latest fix and its LatLng in public fields that other code sets, and draws the LatLng
 * only once both it and the map exist. onMapReady stores the map and calls refreshMap, so a
 * position set before the map arrives is shown as soon as the map is ready. refreshMap can be
 * called again after the fields change.
 */
package fragments

import android.location.Location
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The share-location screen: it keeps the last location fix from its location client and shows it
 * on the map. The location client disconnects after the first fix (DispatchAdapter's location
 * listener kind).
 */
class LocationFragment : Fragment(), OnMapReadyCallback {
    var lastLocation: Location? = null
    var lastLatLng: LatLng? = null
    lateinit var apiClient: GoogleApiClient
    private var map: GoogleMap? = null

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        refreshMap()
    }

    /** Centres the map on the last fix and marks it; nothing happens before the map or a fix is there. */
    fun refreshMap() {
        val position = lastLatLng ?: return
        val googleMap = map ?: return
        // Clearing first keeps exactly one marker, so repeated refreshes move the marker instead
        // of stacking new ones on the old.
        googleMap.clear()
        googleMap.addMarker(MarkerOptions().position(position))
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
    }
}
