package com.garlano.bravovia

import android.content.Context
import io.bravovia.Bravovia
import io.bravovia.BravoviaLog
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.iab.IabPreferenceListener
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The app's door to Bravovia: start with the asset key, and hand on each consent change. */
object BravoviaHelper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var context: Context? = null

    fun initialize(context: Context, apiKey: String) {
        val app = context.applicationContext
        this.context = app
        IabPreferenceListener.register(app)
        Bravovia.start(app, apiKey)
    }

    /** A new TC string: the consent is read from it, so that one without the required purposes withdraws it. */
    fun stopBravovia(consentString: String?) {
        val app = context ?: return
        if (!consentString.isNullOrEmpty()) {
            runCatching { ConsentManager.setIabString(app, consentString) }
                .onFailure { BravoviaLog.e("Unreadable TC string", it) }
        }
    }

    /** The app's own consent flag, stored and recorded with the API. */
    fun setConsent(enabled: Boolean) {
        val app = context ?: return
        scope.launch {
            runCatching { ConsentManager.set(app, ConsentData(granted = enabled, source = ConsentSource.API), true) }
                .onFailure { BravoviaLog.d("Consent not recorded", it) }
        }
    }
}
