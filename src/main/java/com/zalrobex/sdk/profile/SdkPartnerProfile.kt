/*
 * Supplies a fixed partner profile: every feature flag returns false, and the default notification
 * comes from PartnerNotification.get("background"), which yields Background.
 */
package com.zalrobex.sdk.profile

object SdkPartnerProfile {

    fun getProfileName(): String = "partnersSample"
    fun getDefaultNotification(): PartnerNotification =
        PartnerNotification.get("background")

    fun isLocationLessInitEnabled(): Boolean =
        false

    fun isCountryIsoListEnabled(): Boolean =
        false

    /**
     * Format ES,UK,AA,DE
     */
    fun getLimitedCountryIsoList(): List<String> =
        "".split(",")

    fun isAnonymousLocalModeEnabled(): Boolean =
        false

}
