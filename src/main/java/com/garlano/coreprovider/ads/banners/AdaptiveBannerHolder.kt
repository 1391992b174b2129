package com.garlano.coreprovider.ads.banners

import com.google.android.gms.ads.AdSize

/**
 * Keeps the adaptive banner size computed for an activity, so a container can reserve its height
 * before the banner loads.
 */
class AdaptiveBannerHolder(val adSize: AdSize) {
    val widthDp: Int get() = adSize.width
    val heightDp: Int get() = adSize.height
}
