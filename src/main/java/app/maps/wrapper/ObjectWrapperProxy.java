/*
 * Binds IObjectWrapper to a remote binder through RemoteDelegate's constructor and adds no methods
 * of its own.
 */
package app.maps.wrapper;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.remote.RemoteDelegate;

public final class ObjectWrapperProxy extends RemoteDelegate implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
