package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.broadcast.receiver.HeartbeatReceiver
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Brings the SDK up in a process: init prepares what every part of it needs; initWithCallback
 * then starts the SDK if it is enabled and allowed to run, and calls back once done.
 */
object SdkInitializer {

    fun init(context: Context) {
        WeplanDateUtils.init(context)
        SdkContainer.get(context)
    }

    fun initWithCallback(context: Context, callback: () -> Unit) {
        if (WeplanSdkInit.canInitSdk(context)) {
            HeartbeatReceiver.schedule(context)
            SdkReceiver.startSdk(context)
        }
        callback()
    }
}
