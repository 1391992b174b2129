package com.garlano.coreprovider.ads

import com.tordato.countryradios.R

/** View ids of the ads part's layouts. */
object AdViewIds {
    @JvmField val primaryButton: Int = R.id.ads_primary_button
    @JvmField val secondaryButton: Int = R.id.ads_secondary_button
    @JvmField val topContainer: Int = R.id.ads_top_container
    @JvmField val bottomContainer: Int = R.id.ads_bottom_container
    @JvmField val iconView: Int = R.id.ads_icon_view
    @JvmField val nativeProgressBar: Int = R.id.ads_native_progress_bar
    @JvmField val titleText: Int = R.id.ads_title_text
    @JvmField val bodyText: Int = R.id.ads_body_text
    @JvmField val advertiserText: Int = R.id.ads_advertiser_text
    @JvmField val priceText: Int = R.id.ads_price_text
    @JvmField val storeText: Int = R.id.ads_store_text
    @JvmField val webProgressBar: Int = R.id.ads_web_progress_bar
    @JvmField val webView: Int = R.id.ads_web_view

    // The asset views a native ad layout may hold (each one optional)
    @JvmField val nativeIconFrame: Int = R.id.ads_native_icon_frame
    @JvmField val nativeIcon: Int = R.id.ads_native_icon
    @JvmField val nativeMedia: Int = R.id.ads_native_media
    @JvmField val nativeHeadline: Int = R.id.ads_native_headline
    @JvmField val nativeCallToAction: Int = R.id.ads_native_call_to_action
    @JvmField val nativePrice: Int = R.id.ads_native_price
}
