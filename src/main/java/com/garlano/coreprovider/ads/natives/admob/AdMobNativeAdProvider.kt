/*
 * Loads one AdMob native ad as an Rx Maybe that emits a ViewHolder wrapping a populated
 * NativeAdView, or completes without a value when loading fails or MibeFen blocks the ad.
 * loadNative defers the work to loadNativeAd, which builds an AdLoader. The loader's native
 * callback is the verifying listener, and its AdListener handles failures. When verification is
 * on, the loaded ad is checked on a background coroutine before it reaches the loaded listener;
 * otherwise it passes straight through. The loaded listener registers paid-event reporting, then
 * on the main thread inflates the layout, wires the asset views and fills them through
 * bindNativeAd. Disposing the emitter cancels a pending verification and suppresses a late
 * emission.
 */
package com.garlano.coreprovider.ads.natives.admob

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.natives.NativeAdLoader
import com.garlano.coreprovider.ads.natives.data.NativeAdViewBindings
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.coreprovider.ads.networks.applovin.AppLovinHelper
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.toDomain
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.squareup.picasso.Picasso

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * config supplies the ad unit id and the nickname used in logs, and verifyWithMibeFen decides
 * whether each loaded ad is checked before it is shown.
 */
class AdMobNativeAdProvider(
   private val config: SimpleAdsConfiguration,
   private val verifyWithMibeFen: Boolean
) : NativeAdLoader() {

    override fun loadNative(
        context: Context,
        nonPersonalized: Boolean?,
        inflater : NativeAdViewInflater,
        adLoadListener: AdLoadListener
    ): Maybe<ViewHolder> {
        // Maybe.create runs its body once per subscriber, so nothing is requested until
        // subscription and each subscription issues its own ad request.
        return Maybe.create {
            loadNativeAd(
                context = context,
                emitter = it,
                inflater = inflater,
                adLoadListener = adLoadListener,
                nonPersonalized = nonPersonalized,
            )
        }
    }

    private fun loadNativeAd(
        context: Context,
        emitter: MaybeEmitter<ViewHolder>,
        inflater : NativeAdViewInflater,
        adLoadListener: AdLoadListener,
        nonPersonalized: Boolean?
    ) {
        val options: NativeAdOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .build()

        // Built before the loader so that the native-ad callback goes through verification first.
        val adListener = createVerifyingListener(
            context = context,
            emitter = emitter,
            inflater = inflater,
            adLoadListener = adLoadListener
        )

        // The AdListener only overrides onAdFailedToLoad, so a load error ends the Maybe empty
        // instead of with onError.
        val adLoader = AdLoader.Builder(context, config.adUnitId)
            .forNativeAd(adListener)
            .withNativeAdOptions(options)
            .withAdListener(createAdListener(emitter))
            .build()

        val adRequestBuilder = AdRequest.Builder()

        // The flag is nullable, and null and false both produce a personalized request; only true
        // adds the npa extras bundle for the AdMob adapter.
        if (nonPersonalized == true) {
            val nonPersonalizedAdsBundle: Bundle = Bundle().apply {
                putString("npa", "1")
            }
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                nonPersonalizedAdsBundle
            )
        }

        // Applied to every request, after the optional npa bundle has been added.
        AppLovinHelper.addMuteExtras(adRequestBuilder)

        adLoader.loadAd(adRequestBuilder.build())
    }

    private fun createAdListener(emitter: MaybeEmitter<ViewHolder>) : AdListener {
        return object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.d("onAdFailedToLoad native: ${adError.code}")
                // Skipped when the subscriber has already disposed, so nothing is signalled to a
                // finished emitter.
                if (!emitter.isDisposed()) {
                    emitter.onComplete()
                }
            }
        }
    }

    private fun createVerifyingListener(
        context: Context,
        emitter: MaybeEmitter<ViewHolder>,
        inflater: NativeAdViewInflater,
        adLoadListener: AdLoadListener
    ) : NativeAd.OnNativeAdLoadedListener {

        return NativeAd.OnNativeAdLoadedListener(fun(ad: NativeAd) {
            // Created per loaded ad so that it shares this subscription's emitter and inflater.
            val defaultListener = createLoadedListener(
                context = context,
                emitter = emitter,
                inflater = inflater,
                adLoadListener = adLoadListener,
            )

            if (!verifyWithMibeFen) {
                defaultListener.onNativeAdLoaded(ad)
                return
            }

            // The MibeFen check runs on Dispatchers.Default in GlobalScope, so it is bound to no
            // lifecycle and stops only through the emitter's cancellable set below. The first
            // ensureActive skips the check entirely if the subscription was cancelled before the
            // coroutine started.
            val job = GlobalScope.launch(Dispatchers.Default) {
                ensureActive()
                Timber.d("Verifying native ad with MibeFen...")

                val result = MibeFen.shouldBlockNativeAd(
                    AdSdk.ADMOB,
                    ad,
                    config.adUnitId
                )
                // Checked again after the MibeFen call, so a result that arrives after disposal
                // is dropped and never delivered.
                ensureActive()

                Timber.d(
                    "Verification result for ${config.nickname}, MibeFen STATE => ${result.adStateResult} " +
                        "  blockReasons=${result.blockReasons}"
                )

                // Only BLOCKED suppresses the ad; any other state hands it to the default
                // listener.
                if (result.adStateResult == AdStateResult.BLOCKED) {
                    Timber.d("Native ad blocked by MibeFen")
                    if (!emitter.isDisposed()) {
                        emitter.onComplete()
                    }
                } else {
                    defaultListener.onNativeAdLoaded(ad)
                }
            }

            // Registered after launch so that disposal can reach the job. runCatching keeps a
            // failure inside cancel from propagating out of the dispose call.
            emitter.setCancellable {
                if (job.isActive) {
                    Timber.d("Native ad verification by MibeFen was cancelled")
                }
                runCatching {
                    job.cancel("Native ad verification cancelled by parent rxJava Emitter")
                }
            }

        })
    }

    private fun createLoadedListener(
        context: Context,
        emitter: MaybeEmitter<ViewHolder>,
        inflater: NativeAdViewInflater,
        adLoadListener: AdLoadListener
    ) : NativeAd.OnNativeAdLoadedListener {
        return NativeAd.OnNativeAdLoadedListener(fun(ad: NativeAd) {

            ad.setOnPaidEventListener { adValue ->
                adLoadListener.onAdLoaded(AdContent.NATIVE, adValue.toDomain())
            }

            // The view work is posted to the main looper because this listener can be called from
            // the Default dispatcher thread on the verification path.
            Handler(Looper.getMainLooper()).post {

                // The subscriber may have disposed while the post was queued; in that case no view
                // is built.
                if (emitter.isDisposed()) {
                    return@post
                }

                val adFrame = NativeAdView(context)
                // With attachToRoot set to true, the inflated layout becomes a child of the
                // NativeAdView.
                val inflatedViews = inflater.inflate(LayoutInflater.from(context), adFrame,true)

                val mediaViewHolder = inflatedViews.mediaViewContainer?.let {
                    // A MediaView is created only when the layout has a container for it; -1 and
                    // -1 are MATCH_PARENT for width and height.
                    MediaView(context).apply { it.addView(this, -1, -1) }
                }

                // Every asset view is assigned to the frame before setNativeAd(ad) is called.
                adFrame.iconView = inflatedViews.iconView
                adFrame.mediaView = mediaViewHolder

                adFrame.headlineView = inflatedViews.headlineView
                adFrame.callToActionView = inflatedViews.callToActionView
                adFrame.priceView = inflatedViews.priceView
                adFrame.setNativeAd(ad)

                bindNativeAd(inflatedViews, ad)

                // Emits a single value, which ends this subscription.
                emitter.onSuccess(ViewHolder(adFrame))
            }
        })
    }

    //region Set UI Elements for ad

    private fun bindNativeAd(inflatedViews : NativeAdViewBindings, ad: NativeAd) {
        // The frames' visibility follows whatever NativeAdAssets reports for this ad.
        inflatedViews.iconFrame?.visibility = if (NativeAdAssets.hasIconAsset(ad)) View.VISIBLE else View.GONE
        inflatedViews.mediaViewContainer?.visibility = if (NativeAdAssets.hasMediaAsset(ad)) View.VISIBLE else View.GONE

        inflatedViews.iconView?.let {
            // The icon is cleared first. If the icon has neither a drawable nor a uri, no branch
            // matches, so the view stays empty with its current visibility.
            it.setImageResource(0)
            when {
                ad.icon == null -> it.visibility = View.GONE
                ad.icon!!.drawable != null -> {
                    it.setImageDrawable(ad.icon!!.drawable)
                    it.visibility = View.VISIBLE
                }
                ad.icon!!.uri != null -> {
                    // Picasso loads the image asynchronously from the uri.
                    Picasso.get().load(ad.icon!!.uri).into(it)
                    it.visibility = View.VISIBLE
                }
            }
        }

        // Some native ads do not return a headline.
        inflatedViews.headlineView?.text = when {
            // The first non-blank text wins: for example, a headline of "  " with a body of "Try
            // it" shows "Try it", and if all three are blank the text is set to null.
            !ad.headline.isNullOrBlank() -> ad.headline

            // In some ads - default text is in "body".
            !ad.body.isNullOrBlank() -> ad.body

            !ad.advertiser.isNullOrBlank() -> ad.advertiser
            else -> null
        }

        (inflatedViews.callToActionView as? Button)?.text = ad.callToAction

        // A null or empty price hides the view, while a non-empty price leaves its visibility as
        // the layout set it.
        inflatedViews.priceView?.let {
            it.text = ad.price
            if (ad.price.isNullOrEmpty()) {
                it.visibility = View.GONE
            }
        }
    }

    //endregion
}
