/*
 * Forwards app-level triggers to LowLagSignalController: startup initialization, a refresh from
 * stored TCF consent, a sync against a consent manager, a sync against the stored personalized-ads
 * preference, and a direct enable or disable. It holds no state of its own. Every path ends in a
 * controller call, and the controller's remote-config checks make the final decision.
 */
package com.tordato.countryradios.usecases

import android.app.Application
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.ConsentPreferences
import com.tordato.countryradios.screens.datacollection.TopsMenuDialogHelper
import com.tordato.external.signal.LowLagSignalController

object SignalUseCases {

    fun initialize(context: Application) {
        LowLagSignalController.initialize(context)
    }

    fun refresh(context: Application) {
        LowLagSignalController.setSignalEnabled(context, LowLagSignalController.hasTcfConsent(context))
    }

    /**
     * Does nothing outside GDPR. Under TCF it acts only when the remote state is explicitly false,
     * and then passes the stored TCF consent to setSignalEnabled. With the remote flag unchanged
     * between the two reads, setSignalEnabled stops the SDK whichever boolean it gets.
     */
    fun syncWithConsent(context: Application, consentManager: ConsentManager2) {
        if (!consentManager.isGdprApplicable()) {
            return
        }

        if (consentManager.isTcfEnabled()) {
            val remoteConfigEnabled = LowLagSignalController.resolveSignalState(context)
            // A null result (flag undefined or not remote) and a true result (remotely enabled)
            // both leave the current state as it is.
            if (remoteConfigEnabled != false) {
                return
            }
            LowLagSignalController.setSignalEnabled(context, LowLagSignalController.hasTcfConsent(context))
            return
        }

        // Without TCF, nothing happens until isDialogDisplayed reports the consent dialog as
        // shown.
        if (!TopsMenuDialogHelper.inst.isDialogDisplayed(context)) {
            return
        }

        val remoteConfigEnabled = LowLagSignalController.resolveSignalState(context)
        // This branch can only enable, never disable: it needs a non-null remote state plus
        // personalized-ads consent, and otherwise it leaves the state alone.
        if (remoteConfigEnabled != null && ConsentPreferences(context).isPersonalizedAdsEnabled()) {
            LowLagSignalController.setSignalEnabled(context, true)
        }
    }

    fun syncWithPreferences(context: Application) {
        val isEnabled = ConsentPreferences(context).isPersonalizedAdsEnabled()
        LowLagSignalController.setSignalEnabled(context, isEnabled)
    }

    fun setEnabled(context: Application, enabled: Boolean) {
        LowLagSignalController.setSignalEnabled(context, enabled)
    }
}
