/*
 * Keeps three values in final fields that the constructor sets once. asBinder returns the same
 * IBinder that was passed in, which is how IInterface lets Android reach the remote object behind
 * the proxy.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the binder proxies that send a remote interface's calls over an IBinder: it keeps the
 * binder, the interface descriptor the calls are tagged with, and the proxy's kind.
 */
public class RemoteDelegate implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public RemoteDelegate(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
