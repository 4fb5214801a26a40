/*
 * Shows the location picker as a map above a list of suggested places. The view is built in code,
 * with the map and the list sharing the height equally. onViewCreated wires the list adapter and
 * places a map fragment, whose ready callback moves the camera. The places receiver is registered
 * only between onResume and onPause, so suggestions sent while paused are not received.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import app.broadcast.MultiEventReceiver;
import app.chatlist.LocationAdapter;
import callbacks.FragmentCallback;
import lists.ListScreen;

/**
 * The location picker that a location input card opens over the chat (chat.ui.InputCardHolder,
 * with the card's meta as JSON under "data"): a map and, under it, the places the location search
 * suggested. New suggestions arrive by the "locationreceiver" broadcast (MultiEventReceiver kind
 * 7). The camera goes to the first known of: the picked place, the searched place, the device's
 * location, the default location.
 */
public class ChatHost extends ListScreen implements OnMapReadyCallback, ChatLayoutListener {
    /** Set by the opening card after the transaction is committed. */
    public FragmentCallback callback;
    /**
     * These are the camera targets, tried in this order when the map becomes ready. The default is
     * latitude 0, longitude 0.
     */
    public LatLng selectedLatLng;
    public LatLng searchedLatLng;
    public LatLng currentLatLng;
    public LatLng defaultLatLng = new LatLng(0.0, 0.0);
    /** The suggested places; the same adapter as refresher. */
    public LocationAdapter locationAdapter;

    private GoogleMap map;
    private FrameLayout mapFrame;
    /**
     * Created once with the screen, so the same instance is both registered and unregistered.
     */
    private final MultiEventReceiver placesReceiver = new MultiEventReceiver(7, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The picker lies over the chat, so touches must not reach the chat under it.
        root.setClickable(true);
        mapFrame = new FrameLayout(context);
        // A generated id lets the child fragment transaction find this frame for the map.
        mapFrame.setId(View.generateViewId());
        // Zero height with weight 1 for both the map and the list splits the column evenly; for
        // example, 1600 px of height gives each 800 px.
        root.addView(mapFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        locationAdapter = new LocationAdapter();
        locationAdapter.listener = this;
        locationAdapter.items = new ArrayList();
        // The adapter gets the device location as it stands at this moment, which may still be
        // null.
        locationAdapter.userLocation = currentLatLng;
        refresher = locationAdapter;
        recyclerView.setAdapter(locationAdapter);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the map fragment before getMapAsync is called on it, rather than at a
        // later commit.
        getChildFragmentManager().beginTransaction().replace(mapFrame.getId(), mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(placesReceiver, new IntentFilter("locationreceiver"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(placesReceiver);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // For example, with no pick and no search but a device location, the camera goes to the
        // device location. With none known, it goes to 0,0.
        LatLng target = selectedLatLng != null ? selectedLatLng
                : searchedLatLng != null ? searchedLatLng
                : currentLatLng != null ? currentLatLng : defaultLatLng;
        moveToLocation(target, null);
    }

    /**
     * Centres the map on latLng with a marker, at zoom (a street-level zoom when null). Nothing
     * happens before the map is ready; it then goes to the best known place itself.
     */
    public void moveToLocation(LatLng latLng, Float zoom) {
        // A null place is ignored too, leaving the map as it is.
        if (map == null || latLng == null) return;
        // Clearing first keeps a single marker: the previous place's marker is removed before the
        // new one is added.
        map.clear();
        map.addMarker(new MarkerOptions().position(latLng));
        // The camera animates rather than jumps; a null zoom gives zoom 16.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom != null ? zoom : 16f));
    }
}
