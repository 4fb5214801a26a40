package app.maps.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.remote.RemoteDelegate;

/**
 * Sends IFragmentWrapper calls over the IBinder via RemoteDelegate.
 */
public final class FragmentWrapperProxy extends RemoteDelegate implements IFragmentWrapper {

    public FragmentWrapperProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    // The transaction codes are those that play-services-basement's
    // com.google.android.gms.dynamic.IFragmentWrapper.Stub answers (read from the served class): each
    // call writes the interface token and its arguments, and reads the reply after its exception.
    // The interface's two calls that take an IObjectWrapper, setView and setContainer, are sent as
    // codes 20 and 27 (the Stub's registerForContextMenu and unregisterForContextMenu of the
    // wrapped view); which of the two R8 renamed to which is not told by the project, and nothing
    // calls either. isMenuVisible is code 11, the Stub's getUserVisibleHint, the one boolean query
    // the interface names no other way. A failed transaction is rethrown unchecked, as the maps
    // library does, since the interface declares no RemoteException.

    @Override
    public IObjectWrapper getActivity() {
        return readObject(2);
    }

    @Override
    public Bundle getArguments() {
        Parcel reply = call(3, request());
        try {
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getId() {
        return readInt(4);
    }

    @Override
    public IFragmentWrapper getParentFragment() {
        return readFragment(5);
    }

    @Override
    public IObjectWrapper getResources() {
        return readObject(6);
    }

    @Override
    public boolean getRetainInstance() {
        return readInt(7) != 0;
    }

    @Override
    public String getTag() {
        Parcel reply = call(8, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public IFragmentWrapper getTargetFragment() {
        return readFragment(9);
    }

    @Override
    public int getTargetRequestCode() {
        return readInt(10);
    }

    @Override
    public boolean isMenuVisible() {
        return readInt(11) != 0;
    }

    @Override
    public IObjectWrapper getView() {
        return readObject(12);
    }

    @Override
    public boolean isAdded() {
        return readInt(13) != 0;
    }

    @Override
    public boolean isDetached() {
        return readInt(14) != 0;
    }

    @Override
    public boolean isHidden() {
        return readInt(15) != 0;
    }

    @Override
    public boolean isInLayout() {
        return readInt(16) != 0;
    }

    @Override
    public boolean isRemoving() {
        return readInt(17) != 0;
    }

    @Override
    public boolean isResumed() {
        return readInt(18) != 0;
    }

    @Override
    public boolean isVisible() {
        return readInt(19) != 0;
    }

    @Override
    public void setView(IObjectWrapper iObjectWrapper) {
        sendObject(20, iObjectWrapper);
    }

    @Override
    public void setHasOptionsMenu(boolean z) {
        sendBoolean(21, z);
    }

    @Override
    public void setMenuVisibility(boolean z) {
        sendBoolean(22, z);
    }

    @Override
    public void setRetainInstanceFlag(boolean z) {
        sendBoolean(23, z);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        sendBoolean(24, z);
    }

    @Override
    public void startActivity(Intent intent) {
        Parcel data = request();
        writeIntent(data, intent);
        call(25, data).recycle();
    }

    @Override
    public void startActivityForResult(int i, Intent intent) {
        Parcel data = request();
        writeIntent(data, intent);
        data.writeInt(i);
        call(26, data).recycle();
    }

    @Override
    public void setContainer(IObjectWrapper iObjectWrapper) {
        sendObject(27, iObjectWrapper);
    }

    private Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns its reply, positioned after the reply's exception. */
    private Parcel call(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        boolean answered = false;
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            answered = true;
            return reply;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            if (!answered) {
                reply.recycle();
            }
        }
    }

    private int readInt(int code) {
        Parcel reply = call(code, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private IObjectWrapper readObject(int code) {
        Parcel reply = call(code, request());
        try {
            return IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
        }
    }

    private IFragmentWrapper readFragment(int code) {
        Parcel reply = call(code, request());
        try {
            IBinder binder = reply.readStrongBinder();
            return binder == null ? null : new FragmentWrapperProxy(binder, descriptor, kind);
        } finally {
            reply.recycle();
        }
    }

    private void sendBoolean(int code, boolean value) {
        Parcel data = request();
        data.writeInt(value ? 1 : 0);
        call(code, data).recycle();
    }

    private void sendObject(int code, IObjectWrapper value) {
        Parcel data = request();
        data.writeStrongBinder(value == null ? null : value.asBinder());
        call(code, data).recycle();
    }

    private static void writeIntent(Parcel data, Intent intent) {
        if (intent == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            intent.writeToParcel(data, 0);
        }
    }
}
