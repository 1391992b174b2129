package com.garlano.mytunerlib.cellinfo2;

import android.telephony.TelephonyCallback;

import com.garlano.mytunerlib.telephony.listener.ListChannelForwarder;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Bridges CellInfoListener to a Function1; each onCellInfoChanged passes its list on unchanged.
 */
public final class CellInfoCallback extends android.telephony.TelephonyCallback implements TelephonyCallback.CellInfoListener {

    public final Function1 callback;

    public CellInfoCallback(ListChannelForwarder callback) {
        this.callback = callback;
    }

    @Override
    public final void onCellInfoChanged(List cellInfo) {
        callback.invoke(cellInfo);
    }
}
