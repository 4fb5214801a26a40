/*
 * Sends the fragment's map delegate transaction code 3 with only the request parcel, reaching the
 * delegate through the state held by the binding. A RemoteException is rethrown as an unchecked
 * RemoteFailureException.
 */
package app.maps.wrapper;

import app.background.tasks.RemoteFailureException;

import app.maps.state.MapFragmentState;

import android.os.Parcel;
import android.os.RemoteException;

import app.maps.internal.MapViewDelegate;

import app.binding.CallViewBinding;

public final class OnDestroyOperation implements LifecycleTask {

    public final CallViewBinding fragmentHolder;

    public OnDestroyOperation(CallViewBinding callViewBinding) {
        fragmentHolder = callViewBinding;
    }

    @Override
    public final int getType() {
        // Type tag 5, where MapViewAttachOperation reports 1.
        return 5;
    }

    @Override
    public final void run() {
        MapFragmentState mapFragmentState = (MapFragmentState) fragmentHolder.fragmentState;
        try {
            MapViewDelegate mapViewDelegate = (MapViewDelegate) mapFragmentState.delegate;
            Parcel obtainParcel = mapViewDelegate.obtainParcel();
            // No reply is read from this transaction.
            mapViewDelegate.transact(obtainParcel, 3);
        } catch (RemoteException e) {
            throw new RemoteFailureException(e);
        }
    }
}
