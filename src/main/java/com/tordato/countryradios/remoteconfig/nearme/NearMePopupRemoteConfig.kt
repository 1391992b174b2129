package com.tordato.countryradios.remoteconfig.nearme

/**
 *   @param popupLocation   Where the popup should be shown.
 *   @param showAtSession   At which session the popup should be shown.
 */
data class NearMePopupRemoteConfig(val popupLocation: NearMeFlag, val showAtSession: Int) {

    /**
     * When this is true, popupLocation carries no position for the popup.
     */
    val isDoNotShow get() = popupLocation == NearMeFlag.DO_NOT_SHOW

    companion object {
        /**
         * Used when no remote value applies: show after play, at session 0.
         */
        val default = NearMePopupRemoteConfig(NearMeFlag.AFTER_PLAY, showAtSession = 0)
    }
}
