package com.garlano.coreprovider.ads.natives.data

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Inflates a native ad layout into [parent] and gives the views the ad's assets go into.
 */
internal fun interface NativeAdViewInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): NativeAdViewBindings
}
