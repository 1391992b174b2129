package com.garlano.ituner.ad.natives

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.garlano.coreprovider.ads.AdLayouts
import com.garlano.coreprovider.ads.AdViewIds
import com.garlano.coreprovider.ads.natives.data.NativeAdViewBindings
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.ad.AdManager
import io.reactivex.disposables.Disposable

/**
 * A list item that loads one native ad into its layout (set with [setLayoutResource]; the ads
 * part's native item by default) and shows it in place.
 */
class NativeAdView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @LayoutRes
    private var layoutResource: Int = AdLayouts.nativeAdItem
    private var loading: Disposable? = null
    private var loaded = false

    fun setLayoutResource(@LayoutRes layout: Int) {
        layoutResource = layout
    }

    /** Neither loading nor loaded yet. */
    val isReadyToLoad: Boolean
        get() = !loaded && loading == null

    val isAdLoaded: Boolean
        get() = loaded

    fun loadAd() {
        if (!isReadyToLoad) return
        val inflater = NativeAdViewInflater { layoutInflater, parent, attach -> inflateBindings(layoutInflater, parent, attach) }
        loading = AdManager.loadNativeAd(context, inflater)
            .subscribe(
                { holder ->
                    loaded = true
                    loading = null
                    (holder.view.parent as? ViewGroup)?.removeView(holder.view)
                    removeAllViews()
                    addView(holder.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                },
                { error ->
                    loading = null
                    timber.log.Timber.e(error, "Native ad failed")
                },
                { loading = null }
            )
    }

    fun destroy() {
        loading?.dispose()
        loading = null
        loaded = false
        removeAllViews()
    }

    private fun inflateBindings(layoutInflater: LayoutInflater, parent: ViewGroup, attach: Boolean): NativeAdViewBindings {
        val inflated = layoutInflater.inflate(layoutResource, parent, false)
        if (attach) parent.addView(inflated)
        val root = inflated as? ViewGroup ?: parent
        return NativeAdViewBindings(
            root = root,
            iconFrame = root.findViewById<ViewGroup>(AdViewIds.nativeIconFrame),
            iconView = root.findViewById<ImageView>(AdViewIds.nativeIcon),
            mediaViewContainer = root.findViewById<ViewGroup>(AdViewIds.nativeMedia),
            headlineView = root.findViewById<TextView>(AdViewIds.nativeHeadline),
            callToActionView = root.findViewById(AdViewIds.nativeCallToAction),
            priceView = root.findViewById<TextView>(AdViewIds.nativePrice)
        )
    }
}
