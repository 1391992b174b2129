/*
 * Binding to this service always fails: onBind calls bindUnsupported, which throws
 * NotImplementedError, so no binder is ever returned. onUnbind keeps the inherited behavior.
 */
package com.garlano.mytunerlib.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.NotImplementedError;

public final class GroupService extends Service {
    public final IBinder bindUnsupported(Intent intent) {throw new NotImplementedError("An operation is not implemented.");}
    @Override public final IBinder onBind(Intent intent) {this.bindUnsupported(intent); throw null;}

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
