/*
 * Reacts only to the app's own package being replaced, passing the context to
 * LowLagSignalController.initOnAppUpgrade; a null context or any other action is ignored.
 */
package com.tordato.external.signal.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordato.external.signal.LowLagSignalController

class AppUpgradedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (context == null || intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }
        LowLagSignalController.initOnAppUpgrade(context)
    }
}
