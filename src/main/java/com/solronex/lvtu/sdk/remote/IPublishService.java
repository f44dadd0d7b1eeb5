/*
 * Binder contract for controlling the publish service from another process. A client wraps the
 * service's binder with Stub.asInterface and calls register with its IPublishCallback before
 * starting an upload, so that progress can reach it; the service extends Stub and implements the
 * four methods. Each Proxy method writes the interface token and then its arguments into a Parcel
 * through begin, and send runs a blocking transact and rethrows any reported exception. On the
 * service side, onTransact reads the arguments in the same order, and a callback binder arrives
 * wrapped again through IPublishCallback.Stub.asInterface.
 */
package com.solronex.lvtu.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) of the publish service: register a callback, start uploading an
 * activity's photos (all, or by day), stop.
 */
public interface IPublishService extends IInterface {
    void register(IPublishCallback callback) throws RemoteException;

    /**
     * startUpload and startDayUpload take the same four values and differ only in their
     * transaction code; which photos each uploads is up to the service implementation.
     */
    void startUpload(int activityId, String versionName, String deviceId, String batch) throws RemoteException;

    void startDayUpload(int activityId, String versionName, String deviceId, String batch) throws RemoteException;

    void stopUpload() throws RemoteException;

    /**
     * Base for the service side; the constructor's attachInterface lets asInterface return the
     * object directly to callers in the same process.
     */
    abstract class Stub extends Binder implements IPublishService {
        private static final String DESCRIPTOR = "com.solronex.lvtu.sdk.remote.IPublishService";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startUpload = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startDayUpload = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopUpload = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a local match is returned as is; any other binder is wrapped in
         * a Proxy.
         */
        public static IPublishService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPublishService) {
                return (IPublishService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_register:
                data.enforceInterface(DESCRIPTOR);
                // The received binder is turned back into a callback, a Proxy when it comes from
                // another process, and a null binder arrives as a null callback.
                register(IPublishCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case TRANSACTION_startUpload:
                data.enforceInterface(DESCRIPTOR);
                // Reads int then three strings in the order the Proxy writes them; the two sides
                // must change together.
                startUpload(data.readInt(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_startDayUpload:
                data.enforceInterface(DESCRIPTOR);
                startDayUpload(data.readInt(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_stopUpload:
                data.enforceInterface(DESCRIPTOR);
                stopUpload();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side. Each method builds its parcel with begin and hands it to send, which also
         * frees it.
         */
        private static class Proxy implements IPublishService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The interface token has to come before any argument, because the receiving side
             * checks it first with enforceInterface.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Takes ownership of data and recycles it in finally, so a caller must not touch the
             * parcel after passing it in.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(IPublishCallback callback) throws RemoteException {
                Parcel data = begin();
                // A null callback is sent as a null binder, and the service then registers null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                send(TRANSACTION_register, data);
            }

            @Override
            public void startUpload(int activityId, String versionName, String deviceId, String batch) throws RemoteException {
                Parcel data = begin();
                data.writeInt(activityId);
                data.writeString(versionName);
                data.writeString(deviceId);
                data.writeString(batch);
                send(TRANSACTION_startUpload, data);
            }

            @Override
            public void startDayUpload(int activityId, String versionName, String deviceId, String batch) throws RemoteException {
                Parcel data = begin();
                data.writeInt(activityId);
                data.writeString(versionName);
                data.writeString(deviceId);
                data.writeString(batch);
                send(TRANSACTION_startDayUpload, data);
            }

            @Override
            public void stopUpload() throws RemoteException {
                // Carries only the interface token, since stopUpload has no arguments.
                send(TRANSACTION_stopUpload, begin());
            }
        }
    }
}
