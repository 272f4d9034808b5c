package mod.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The callbacks binder a broker call carries. No callbacks descriptor exists, so the binder is
 * only wrapped, never queried for a local interface.
 */
public final class ServiceCallbacks implements IInterface {

    private final IBinder binder;

    /**
     * Private, so every instance comes from asInterface and holds a non-null binder.
     */
    private ServiceCallbacks(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Returns null for a null binder.
     */
    public static ServiceCallbacks asInterface(IBinder binder) {
        return binder == null ? null : new ServiceCallbacks(binder);
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder itself, so writing this back to a parcel sends the same
        // binder.
        return this.binder;
    }
}
