/*
 * Looks up the device advertising ID and its limit-ad-tracking flag by binding to the Google Play
 * services identifier service and calling it directly over a Binder. getAdvertisingIdInfo binds
 * with an AdServiceConnection, which blocks until the service's binder arrives. It wraps that
 * binder in an AdvertisingInterface to make two Parcel transactions, and packs the answers into an
 * AdInfo. The caller must be on a background thread, and the connection is unbound once both calls
 * finish.
 */
package com.anythink.core.common.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdClient {
    public final AdInfo getAdvertisingIdInfo(Context context) {
        try {
            // Connection callbacks arrive on the main thread, so blocking in takeBinder there
            // would wait forever for a binder that can never be delivered.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            } else {
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // that checked exception reaches the caller through rethrow.
                    PackageManager packageManager = context.getPackageManager();
                    packageManager.getPackageInfo("com.android.vending", 0);
                } catch (Exception localException) {
                    throw localException;
                }
                AdServiceConnection connection = new AdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // bindService returns false when no matching service can be bound, and control
                // then drops to the IOException below.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    try {
                        // Blocks until onServiceConnected hands over the service binder.
                        AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
                        return new AdInfo(adInterface.getId(), adInterface.isLimitAdTrackingEnabled());
                    } catch (Exception localException) {
                        throw localException;
                    } finally {
                        // Runs after both transactions or after a failure, so the binding never
                        // outlives this call.
                        context.unbindService(connection);
                    }
                }
                throw new IOException("Google Play connection failed");
            }
        } catch (Throwable th) {
            // Checked exceptions such as IOException pass to the caller unchanged even though this
            // method declares none.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to the type variable is erased at runtime, so no ClassCastException occurs and
        // the original throwable is what propagates; the RuntimeException return type only lets
        // callers write "throw".
        throw (T) th;
    }

    /**
     * Immutable result pairing the ID string read from the service with the tracking flag.
     */
    public final class AdInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }

        private boolean isLimitAdTracking() {
            return this.limitAdTracking;
        }

        public final String getAdvertisingId() {
            return this.advertisingId;
        }
    }

    /**
     * Single-use bridge that moves the binder from the main-thread callback to the waiting worker
     * thread.
     */
    public final class AdServiceConnection implements ServiceConnection {
        public boolean connected = false;
        /**
         * Capacity one: it holds exactly the binder handed over by one connection.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        public AdServiceConnection() {
        }

        /**
         * May be called once; a second call throws IllegalStateException because the flag is
         * already set.
         */
        public final IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return this.binderQueue.take();
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Wakes the thread blocked in takeBinder.
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    public final class AdvertisingInterface implements IInterface {
        public IBinder binder;

        public AdvertisingInterface(IBinder pBinder) {
            this.binder = pBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends transaction code 2 with an extra int argument of 1 and decodes a non-zero int
         * reply as true.
         */
        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean limitAdTracking;
            try {
                // The token must match the remote interface descriptor or the service rejects the
                // call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                // Rethrows any exception the remote side wrote before the result is read.
                reply.readException();
                limitAdTracking = reply.readInt() != 0;
            } finally {
                // Both parcels come from a pool and are returned even if the transaction throws.
                reply.recycle();
                data.recycle();
            }

            return limitAdTracking;
        }

        /**
         * Sends transaction code 1 with only the interface token and reads the reply as a string.
         */
        public final String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }
}
