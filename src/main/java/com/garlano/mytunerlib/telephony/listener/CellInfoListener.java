/*
 * Relays cell info updates into the producer channel given at construction.
 */
package com.garlano.mytunerlib.telephony.listener;

import android.telephony.PhoneStateListener;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class CellInfoListener extends PhoneStateListener {

    public final ProducerScope channel;

    public CellInfoListener(ProducerScope channel) {
        super();
        this.channel = channel;
    }

    @Override
    public final void onCellInfoChanged(List list) {
        // Null and empty lists are ignored; only non-empty ones are handed to the channel's j
        // method.
        if (list != null && !list.isEmpty()) {
            channel.j(list);
        }
    }
}
