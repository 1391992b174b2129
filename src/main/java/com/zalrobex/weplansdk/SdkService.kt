package com.zalrobex.weplansdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service the SDK runs in (its own process). It runs while the SDK is enabled and allowed to
 * run, and stops itself otherwise.
 */
class SdkService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!WeplanSdkInit.canInitSdk(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }
}
