/*
 * Binder contract for calls that cross a process boundary. The sender wraps a binder with
 * Stub.asInterface: it gets back the local object when one exists in the same process, and
 * otherwise a Proxy that writes each call into a Parcel under its transaction code. The receiver
 * extends Stub, whose onTransact reads the Parcel in the same order and calls its own
 * implementation of the three methods. Each call is synchronous and rethrows on the caller's side
 * any exception reported by the other end.
 */
package com.solronex.lvtu.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) through which the publish service reports upload progress,
 * failure and completion to the album screen.
 */
public interface IPublishCallback extends IInterface {
    /**
     * index picks the item being uploaded; progress and max are that item's amounts so far and in
     * total.
     */
    void progress(int index, long progress, long max) throws RemoteException;

    void onFailure() throws RemoteException;

    void onComplete() throws RemoteException;

    /**
     * Base for the receiving side. Subclasses implement the three methods, and attachInterface in
     * the constructor lets asInterface recognise them within the same process.
     */
    abstract class Stub extends Binder implements IPublishCallback {
        private static final String DESCRIPTOR = "com.solronex.lvtu.sdk.remote.IPublishCallback";
        static final int TRANSACTION_progress = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the descriptor matches one in
         * this process; any other binder is wrapped in a Proxy.
         */
        public static IPublishCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPublishCallback) {
                return (IPublishCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unknown codes go to Binder's default handling, which answers the interface and other
         * system transactions.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_progress:
                // enforceInterface checks the token the Proxy wrote first and throws when it names
                // another interface.
                data.enforceInterface(DESCRIPTOR);
                // Reads int, long, long, the exact order in which Proxy.call writes them; changing
                // one side alone garbles the values.
                progress(data.readInt(), data.readLong(), data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_onFailure:
                data.enforceInterface(DESCRIPTOR);
                onFailure();
                reply.writeNoException();
                return true;
            case TRANSACTION_onComplete:
                data.enforceInterface(DESCRIPTOR);
                onComplete();
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: turns each method into one transact call on the wrapped remote binder.
         */
        private static class Proxy implements IPublishCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared marshalling for all three methods. When args is false, only the interface
             * token is written and the numbers are ignored, which is why the two no-argument
             * methods pass zeros.
             */
            private void call(int code, int index, long progress, long max, boolean args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (args) {
                        data.writeInt(index);
                        data.writeLong(progress);
                        data.writeLong(max);
                    }
                    // Flag 0 makes the call two-way, so it blocks until the other side returns.
                    // readException then rethrows anything the callee reported through the reply.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so that both parcels go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void progress(int index, long progress, long max) throws RemoteException {
                call(TRANSACTION_progress, index, progress, max, true);
            }

            @Override
            public void onFailure() throws RemoteException {
                call(TRANSACTION_onFailure, 0, 0, 0, false);
            }

            @Override
            public void onComplete() throws RemoteException {
                call(TRANSACTION_onComplete, 0, 0, 0, false);
            }
        }
    }
}
