/*
 * Describes a banner ad placement through the shared AdsConfiguration fields, plus an optional
 * fixed size and an optional Amazon slot group id.
 */
package com.garlano.coreprovider.ads.domain

public data class BannerAdsConfiguration(
    override val nickname: String,
    override val adSdk: AdSdk2,
    override val adUnitId: String,
    override val fromRemoteConfig: Boolean,
    val customSize: CustomSize? = null,
    val amazonSlotGroupId: String?
) : AdsConfiguration {
    public data class CustomSize(val width: Int, val height: Int) {
        /**
         * True only for exactly 320 by 250.
         */
        public fun isMediumRectangle(): Boolean = width == 320 && height == 250

		public override fun toString(): String {
			return "CustomSize(width=$width, height=$height)"
		}
    }
}
