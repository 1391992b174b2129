package com.garlano.coreprovider.ads.networks.mintegral

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory

/**
 * Mintegral, mediated through AdMob: its consent status and do-not-track follow the app's consent.
 */
object MintegralHelper {

    @JvmStatic
    fun initialize() {
        MBridgeSDKFactory.getMBridgeSDK()
    }

    /** An exempt user is not tracked. */
    @JvmStatic
    fun setConsent(context: Context, exempted: Boolean) {
        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, exempted)
    }

    @JvmStatic
    fun applyConsent(context: Context, personalized: Boolean) {
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
            context,
            if (personalized) MBridgeSDK.IS_SWITCH_ON else MBridgeSDK.IS_SWITCH_OFF
        )
    }
}
