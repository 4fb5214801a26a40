/*
 * Attaches a remote map view inside the MapView kept on a fragment's state. It sends the saved
 * state to the map delegate, then asks the delegate for its view, unwraps that handle to a View,
 * caches it on the state and makes it the MapView's only child.
 */
package app.maps.wrapper;

import app.background.tasks.RemoteFailureException;

import app.maps.state.MapFragmentState;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapView;

import app.parcel.ParcelUtils;

import app.maps.internal.BundleUtils;
import app.maps.internal.MapViewDelegate;

import app.binding.CallViewBinding;

public final class MapViewAttachOperation implements LifecycleTask {

    public final CallViewBinding fragmentHolder;
    public final Bundle savedState;

    public MapViewAttachOperation(CallViewBinding callViewBinding, Bundle bundle) {
        fragmentHolder = callViewBinding;
        savedState = bundle;
    }

    @Override
    public final int getType() {
        // Type tag 1, where OnDestroyOperation reports 5.
        return 1;
    }

    @Override
    public final void run() {
        MapFragmentState mapFragmentState = (MapFragmentState) fragmentHolder.fragmentState;
        Bundle bundle = savedState;
        ViewGroup mapView = (MapView) mapFragmentState.mapView;
        MapViewDelegate mapViewDelegate = (MapViewDelegate) mapFragmentState.delegate;

        try {
            Bundle bundle2 = new Bundle();
            // The delegate is sent a copy of savedState rather than the caller's bundle, and the
            // copy is written back into savedState after the call.
            BundleUtils.copyBundle(bundle, bundle2);
            Parcel obtainParcel = mapViewDelegate.obtainParcel();
            ParcelUtils.writeBundle(obtainParcel, bundle2);
            // Code 2 carries the bundle; code 8 below sends an empty request and is answered with
            // a view binder.
            mapViewDelegate.transact(obtainParcel, 2);
            BundleUtils.copyBundle(bundle2, bundle);
            Parcel transactForResult = mapViewDelegate.transactForResult(mapViewDelegate.obtainParcel(), 8);
            IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForResult.readStrongBinder());
            transactForResult.recycle();
            mapFragmentState.view = (View) ObjectWrapper.unwrap(asInterface);
            // Clearing first leaves the MapView with one child even when this runs again on the
            // same state.
            mapView.removeAllViews();
            mapView.addView((View) mapFragmentState.view);
        } catch (RemoteException e) {
            throw new RemoteFailureException(e);
        }
    }
}
