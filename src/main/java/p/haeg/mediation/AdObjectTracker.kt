/*
 * Watches one loaded ad through a weak reference and, when the event bus announces that an ad is
 * about to be force closed or blocked on display, finds the matching AppLovin ad object and writes
 * a reshow delay value into its data. The constructor subscribes one handler to both events. The
 * handler calls release() only after the AppLovin ad was found. release() unsubscribes and drops
 * the bus, the reference and the extractor, so later events no longer reach this tracker.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.impl.sdk.AppLovinAdBase
import p.haeg.mediation.AdEvent.BEFORE_AD_BLOCKING_ON_DISPLAY
import p.haeg.mediation.AdEvent.BEFORE_AD_FORCE_CLOSED
import java.lang.ref.WeakReference

class AdObjectTracker(private var eventBus: EventBus?, private var adObjectRef: WeakReference<Any?>?, private val adFormat: AdFormat, private val objectRefId: AdObjectType, private var extractor: AdAdapter<Any?>?) {

    init {
        eventBus?.addListener(BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClosed)
        // Both events share one handler, so blocking on display is treated like a force close.
        eventBus?.addListener(BEFORE_AD_BLOCKING_ON_DISPLAY, ::beforeAdForceClosed)
    }

    private fun beforeAdForceClosed(activity: Activity?) {
        safely {
            if (ClassChecker.classExists("com.applovin.impl.sdk.AppLovinAdBase")) {
                val adapter = AdConfigManager.getInstance().getAdapter(AdSdk.APPLOVIN, adFormat) as? AppLovinAdapter

                val appLovinObject = findAppLovinAd(adapter) ?: return@safely
                if (adapter != null) {
                    adapter.getReshowDelayDetails()?.let {
                        // When the reshow details carry no value, the fixed key is used instead.
                        val key = it.value ?: "ad_reshow_delay_on_app_launch_ms"
                        // A null md gives -1L, which is still stored under the key.
                        val value: Long = adapter.getReshowDelayValue().md?.toLong() ?: -1L
                        AdDataBuilder.build(
                            AdObjectType.APPLOVIN_AD, appLovinObject,
                            it.me, it.keys, it.md
                        )?.put(key, value)
                    }
                }
                // Runs only once the ad was found; if it is not found, the listeners stay
                // registered and a later event can try again.
                release()
            }
        }
    }

    private fun findAppLovinAd(adapter: AppLovinAdapter?): Any? = safely {
        (extractor as? AdObjectAdapter<*>)?.ad?.let { return@safely it }
        if (adapter != null) {
            // Without an AppLovin adapter there are no ad-base details to cast with, so the result
            // is null.
            objectRefId.cast(AppLovinAdBase::class.java, adObjectRef?.get(), adapter.getAdBaseDetails().md)
        } else {
            null
        }
    }

    fun release() {
        eventBus?.removeListener(BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClosed)
        eventBus?.removeListener(BEFORE_AD_BLOCKING_ON_DISPLAY, ::beforeAdForceClosed)
        adObjectRef?.clear()
        adObjectRef = null
        eventBus = null
        extractor = null
    }
}
