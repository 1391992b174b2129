package com.garlano.mytunerlib.telephony.listener;

import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CompletableDeferred;

public final class CellInfoResultCallback extends TelephonyManager.CellInfoCallback {

    public final CompletableDeferred continuation;

    public CellInfoResultCallback(CompletableDeferred continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onCellInfo(List list) {
        continuation.complete(list);
    }

    @Override
    public final void onError(int errorCode, Throwable detail) {
        // The error code and detail are discarded. The continuation gets CollectionsKt.emptyList() in place of a cell
        // list, so the error does not reach the caller.
        continuation.complete(CollectionsKt.emptyList());
    }
}
