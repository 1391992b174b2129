package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver

/**
 * Run when one of the SDK's processes comes up: the SDK's service is started when the SDK is
 * enabled and allowed to run, unless the host shows its own foreground notification (the host
 * starts it then).
 */
object SdkStarter {
    fun start(context: Context) {
        if (WeplanSdkInit.canInitSdk(context) && !WeplanSdkInit.isCustomForeground(context)) {
            SdkReceiver.startSdk(context)
        }
    }
}
