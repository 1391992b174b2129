package com.garlano.coreprovider.ads.natives

import android.content.Context
import android.view.View
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import io.reactivex.Maybe

/**
 * Loads one native ad of a network into views made by a [NativeAdViewInflater]. The Maybe gives the
 * bound ad view, or completes empty when no ad was loaded.
 */
abstract class NativeAdLoader {

    class ViewHolder(val view: View)

    internal abstract fun loadNative(
        context: Context,
        nonPersonalized: Boolean?,
        inflater: NativeAdViewInflater,
        adLoadListener: AdLoadListener
    ): Maybe<ViewHolder>
}
