package com.garlano.coreprovider.ads.natives.admob

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Which optional assets a native ad carries.
 */
internal object NativeAdAssets {

    /** An icon with a drawable or a uri. */
    fun hasIconAsset(ad: NativeAd): Boolean =
        ad.icon?.let { it.drawable != null || it.uri != null } ?: false

    fun hasMediaAsset(ad: NativeAd): Boolean = ad.mediaContent != null
}
