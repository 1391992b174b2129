// Stand-in for Moloco's privacy settings: keeps the last privacy settings it is given.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    data class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null
    )

    @Volatile
    var privacySettings: PrivacySettings = PrivacySettings()
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }
}
