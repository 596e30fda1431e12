/*
 * Stand-in for the Firebase Auth internal AIDL client base (BaseProxy) (firebase-auth, whose name
 * for it is obfuscated), written for this project: writes the interface token and sends each call
 * to the remote binder.
 */
package protocol;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and reads back the exception the remote side reported, if any. */
    protected void transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
