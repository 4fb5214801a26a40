package app.maps.wrapper;

import android.os.IBinder;

import app.remote.RemoteDelegate;

/**
 * Sends IFragmentWrapper calls over the IBinder via RemoteDelegate.
 */
public final class FragmentWrapperProxy extends RemoteDelegate implements IFragmentWrapper {

    public FragmentWrapperProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
