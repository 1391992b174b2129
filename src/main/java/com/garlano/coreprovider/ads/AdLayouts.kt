package com.garlano.coreprovider.ads

import com.tordato.countryradios.R

/** Layouts of the ads part. */
object AdLayouts {
    @JvmField val nativeAd: Int = R.layout.ads_native_ad
    @JvmField val webAd: Int = R.layout.ads_web_ad
    /** A list item that shows one native ad (headline, icon, media, price, call to action). */
    @JvmField val nativeAdItem: Int = R.layout.ads_native_item
}
