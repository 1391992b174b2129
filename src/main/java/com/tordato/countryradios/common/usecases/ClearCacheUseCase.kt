/*
 * Resets the shared ad manager and, when the flag is set, also reports a zapping event and sends
 * pending usage data.
 */
package com.tordato.countryradios.common.usecases

import com.garlano.ituner.ad.AdManager
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ClearCacheUseCase {
    fun clearCache(clearTestAdManager: Boolean) {
        val adManager = AdManager.instance
        adManager.reset()
        if (clearTestAdManager) {
            val app = CountryRadiosApplication.instance
            app.facebookAnalytics.reportZapping()
            // The send runs on the IO dispatcher in GlobalScope, so clearCache returns at once and
            // the work is not cancelled with any screen.
            GlobalScope.launch(Dispatchers.IO) {
                app.usageTracker.sendPending()
            }
        }
    }
}
