/*
 * Settings for one banner placement: the SDK that serves it, its ad unit id, where it came from
 * and an optional fixed size.
 */
package com.garlano.coreprovider.ads.domain

public data class BannerAdsConfiguration(
    val nickname: String,
    val adSdk: AdSdk2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
    val customSize: CustomSize? = null,
    val amazonSlotGroupId: String?
) {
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
