// Stand-in for Play services maps' binder proxy of the remote map view delegate (served only under
// obfuscated internal names): each call is a transaction, by its code, on the binder, with the
// delegate's interface token first; the merged app.maps.wrapper lifecycle steps send them.
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.RemoteDelegate;

public class MapViewDelegate extends RemoteDelegate {

    public MapViewDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 0);
    }

    /** A parcel for a call, with the interface token written. */
    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and reads the remote side's exception, if it threw one. */
    public void transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends the call and returns the reply for the caller to read and recycle. */
    public Parcel transactForResult(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
