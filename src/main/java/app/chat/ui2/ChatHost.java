package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.chatlist.LocationAdapter;
import app.listeners.ClickActionHandler;
import callbacks.FragmentCallback;
import config.ConfigFlags;

/**
 * The location picker of a location input card (chat.ui.InputCardHolder opens it over the
 * activity with the card's meta as JSON in the "data" argument): a map, a button that moves the
 * map back to the best known location (ClickActionHandler kind 7: the selected place, else the
 * searched one, else the visitor's current location, else the default), and the list of places.
 */
public class ChatHost extends Fragment implements OnMapReadyCallback {

    /** Told the outcome of the pick; set by the card that opened the picker. */
    public FragmentCallback callback;

    public LatLng selectedLatLng;
    public LatLng searchedLatLng;
    public LatLng currentLatLng;
    public LatLng defaultLatLng = new LatLng(0.0, 0.0);

    /** The places list; null until the view is made. */
    public LocationAdapter locationAdapter;

    public GoogleMap map;
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mapView = new MapView(requireContext());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ImageButton locate = new ImageButton(requireContext());
        locate.setImageResource(android.R.drawable.ic_menu_mylocation);
        locate.setOnClickListener(new ClickActionHandler(7, this));
        root.addView(locate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView places = new RecyclerView(requireContext());
        places.setLayoutManager(new LinearLayoutManager(requireContext()));
        locationAdapter = new LocationAdapter();
        locationAdapter.items = ConfigFlags.defaultItems;
        places.setAdapter(locationAdapter);
        root.addView(places, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.setClickable(true);
        return root;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        moveToLocation(currentLatLng != null ? currentLatLng : defaultLatLng, null);
    }

    /** Moves the map to the place; the callback (may be null) hears when the move ends. */
    public void moveToLocation(LatLng latLng, GoogleMap.CancelableCallback onMoved) {
        if (map != null && latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f), onMoved);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }
}
