package com.zalrobex.sdk.core.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.weplansdk.SdkServiceProvider
import com.zalrobex.weplansdk.WeplanSdkInit

/**
 * Starts and stops the SDK's service. start asks the SDK's process (through this receiver) to run;
 * startSdk starts the service directly.
 */
class SdkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_START -> if (WeplanSdkInit.canInitSdk(context)) startSdk(context)
            ACTION_STOP -> context.stopService(Intent(context, SdkServiceProvider.serviceClass()))
            ACTION_HOST_CREATED -> if (WeplanSdkInit.canInitSdk(context)) startSdk(context)
        }
    }

    companion object {
        const val ACTION_START = "com.zalrobex.sdk.action.START"
        const val ACTION_STOP = "com.zalrobex.sdk.action.STOP"
        const val ACTION_HOST_CREATED = "com.zalrobex.sdk.action.HOST_CREATED"

        fun start(context: Context) = send(context, ACTION_START)

        fun stop(context: Context) = send(context, ACTION_STOP)

        fun notifyHostCreated(context: Context) = send(context, ACTION_HOST_CREATED)

        fun startSdk(context: Context) {
            context.startService(Intent(context, SdkServiceProvider.serviceClass()))
        }

        private fun send(context: Context, action: String) {
            context.sendBroadcast(Intent(context, SdkReceiver::class.java).setAction(action))
        }
    }
}
