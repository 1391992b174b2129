/*
 * Tags a listing row as either a wrapped data item or a native ad view.
 */
package com.tordato.countryradios.base.adapters.utils

import com.garlano.ituner.ad.natives.NativeAdView2

sealed interface ListingItem {
    data class Item<ListingData>(val value: ListingData) : ListingItem
    data class NativeAd(val nativeAd: NativeAdView2) : ListingItem
}
