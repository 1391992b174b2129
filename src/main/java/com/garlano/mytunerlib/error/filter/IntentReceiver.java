package com.garlano.mytunerlib.error.filter;

import android.content.BroadcastReceiver;

import com.garlano.mytunerlib.database.playerstate.helpers.FeatureStub;

/**
 * BroadcastReceiver base that skips null arguments and deliveries while
 * {@link FeatureStub#isEnabled()} is true, before delegating to a
 * subclass-defined logic.
 */
public abstract class IntentReceiver extends BroadcastReceiver {

    /**
     * Called only when {@link FeatureStub#isEnabled()} is false and neither argument is null.
     *
     * @param intent never null
     */
    public abstract void handleIntent(android.content.Intent intent);

    /**
     * Final so that subclasses cannot bypass the null and FeatureStub checks.
     */
    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        // Null arguments are dropped silently, which guarantees handleIntent never gets null.
        if (context == null || intent == null) return;
        // While the feature is enabled, deliveries are discarded, not deferred.
        if (FeatureStub.isEnabled()) return;
        handleIntent(intent);
    }
}
