package com.garlano.mytunerlib.core2;

import android.os.IBinder;
import android.os.IInterface;

/**
 * {@link IInterface} that wraps a raw {@link IBinder} together with a descriptor string.
 */
public final class ServiceBinderProxy implements IInterface {

    public final IBinder binder;

    public final String descriptor;

    public ServiceBinderProxy(IBinder binder, String descriptor) {
        this.binder     = binder;
        this.descriptor = descriptor;
    }

    /**
     * Returns the wrapped binder exactly as given; descriptor is kept alongside it but never read
     * here.
     */
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
