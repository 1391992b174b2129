/*
 * IntentReceiver subclass whose handleIntent ignores the intent's contents and only calls
 * FeatureStub.isEnabled, discarding its result.
 */
package com.garlano.mytunerlib.broadcastreceiver;

import android.content.Intent;

import com.garlano.mytunerlib.database.playerstate.helpers.FeatureStub;
import com.garlano.mytunerlib.error.filter.IntentReceiver;

public final class TunerReceiver extends IntentReceiver {

    @Override
    public final void handleIntent(Intent intent) {

        FeatureStub.isEnabled();
    }
}
