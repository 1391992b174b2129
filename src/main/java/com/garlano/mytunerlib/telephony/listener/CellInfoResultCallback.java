package com.garlano.mytunerlib.telephony.listener;

import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.collections.v;

import kotlinx.coroutines.x;

public final class CellInfoResultCallback extends TelephonyManager.CellInfoCallback {

    public final x continuation;

    public CellInfoResultCallback(x continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onCellInfo(List list) {
        continuation.o(list);
    }

    @Override
    public final void onError(int errorCode, Throwable detail) {
        // The error code and detail are discarded. The continuation gets v.k() in place of a cell
        // list, so the error does not reach the caller.
        continuation.o(v.k());
    }
}
