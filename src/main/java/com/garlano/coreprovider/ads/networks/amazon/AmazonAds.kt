/*
 * Sets up the Amazon ad SDK for this app. One initialize call turns on logging and test mode for
 * debuggable builds, registers the key, registers banner and MREC slot groups for each non-empty
 * slot ID, and stores the interstitial slot ID in appKey.
 */
package com.garlano.coreprovider.ads.networks.amazon

import android.app.Application
import android.content.pm.ApplicationInfo
import com.amazon.device.ads.AdRegistration

object AmazonAds {

    fun initialize(
        application: Application,
        key: String,
        slots: Slots
    ) {
        // With an empty key nothing is registered, and appKey keeps its previous value.
        if (key.isEmpty()) return

        // One flag drives both SDK logging and test mode, so release builds get neither.
        val isDebug = isDebuggable(application)
        AdRegistration.enableLogging(isDebug)
        AdRegistration.enableTesting(isDebug)
        // The key is registered before any slot group is added.
        AdRegistration.getInstance(key, application)
        AdRegistration.useGeoLocation(true)

        addBannerSlotGroups(
            slots.bannerPremiumSlotId,
            slots.bannerSlotId
        )
        addMrecSlotGroups(
            slots.mrecBannerPremiumSlotId,
            slots.mrecBannerSlotId
        )
        // appKey receives the interstitial slot ID, not the key.
        appKey = slots.interstitialSlotId
    }

    fun release() {}
    fun setTestMode(enabled: Boolean) {}

    /**
     * Each ID is checked on its own, so this adds zero, one or two groups; for example, an empty
     * premium ID with a normal ID of "abc" adds only GROUP_BANNERS_NORMAL.
     */
    private fun addBannerSlotGroups(premiumSlot: String, slot: String) {
        if (premiumSlot.isNotEmpty()) {
            val premiumGroup = AmazonAdSize.createSlotGroup(
                premiumSlot,
                "GROUP_BANNERS_PREMIUM",
                AmazonAdSize.BANNER
            )
            AdRegistration.addSlotGroup(premiumGroup)
        }
        if (slot.isNotEmpty()) {
            val nonPremiumGroup = AmazonAdSize.createSlotGroup(
                slot,
                "GROUP_BANNERS_NORMAL",
                AmazonAdSize.BANNER
            )
            AdRegistration.addSlotGroup(nonPremiumGroup)
        }
    }

    private fun addMrecSlotGroups(premiumSlot: String, slot: String) {
        if (premiumSlot.isNotEmpty()) {
            val premiumGroup = AmazonAdSize.createSlotGroup(
                premiumSlot,
                "GROUP_MREC_PREMIUM",
                AmazonAdSize.MREC_BANNER
            )
            AdRegistration.addSlotGroup(premiumGroup)
        }
        if (slot.isNotEmpty()) {
            val nonPremiumGroup = AmazonAdSize.createSlotGroup(
                slot,
                "GROUP_MREC_NORMAL",
                AmazonAdSize.MREC_BANNER
            )
            AdRegistration.addSlotGroup(nonPremiumGroup)
        }
    }

    /**
     * Infix and binds tighter than !=, so this evaluates (flags and FLAG_DEBUGGABLE) != 0, which
     * is true when the debuggable bit is set.
     */
    private fun isDebuggable(application: Application) =
        application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    data class Slots(
        val bannerPremiumSlotId: String,
        val bannerSlotId: String,
        val mrecBannerPremiumSlotId: String,
        val mrecBannerSlotId: String,
        val interstitialSlotId: String
    )

    /**
     * Stays empty until initialize runs with a non-empty key.
     */
    var appKey: String = ""
}
