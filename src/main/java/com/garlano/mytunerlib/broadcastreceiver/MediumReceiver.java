/*
 * IntentReceiver subclass whose handleIntent override does nothing with the delivered intent.
 */
package com.garlano.mytunerlib.broadcastreceiver;

import android.content.Intent;

import com.garlano.mytunerlib.error.filter.IntentReceiver;

public final class MediumReceiver extends IntentReceiver {

    @Override
    public final void handleIntent(Intent intent) {}
}
