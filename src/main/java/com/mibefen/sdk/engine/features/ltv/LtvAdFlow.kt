/*
 * Keeps a lifetime-value record for one ad. When LTV is enabled, create makes a new LtvAd with a
 * generated id. The event-bus listeners listed in fillEventsData then stamp load, display and
 * close times, block reasons, ids and revenue onto it. Each change is saved on the IO dispatcher
 * once onParamsReady has set a non-empty impression id. Until then, changes stay in memory. When a
 * save is launched, the close and block paths run finish after the save job completes. Native ads
 * can also attach the params listener through registerParamsForNativeAds.
 */
package com.mibefen.sdk.engine.features.ltv

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import p.haeg.mediation.AdEvent
import p.haeg.mediation.AdLifecycleHandler
import p.haeg.mediation.AdConfigManager
import p.haeg.mediation.AdPayload
import p.haeg.mediation.AdTrackerBase
import p.haeg.mediation.CoroutineScopes
import p.haeg.mediation.EventBus
import p.haeg.mediation.EventBusParams
import p.haeg.mediation.LtvAdRepository
import p.haeg.mediation.SdkConfig
import p.haeg.mediation.SdkServices

internal class LtvAdFlow(private val adFormat: AdFormat? = null) : AdTrackerBase(), AdLifecycleHandler {

    override lateinit var eventsData: MutableList<EventBusParams<*>>
    private var nativeAdParamsEvent: EventBusParams<AdPayload?>?=null

    private var ltvAd: LtvAd?=null

    /**
     * Does nothing while ltvAd is null or has no impression id. The coroutine reads ltvAd again
     * when it runs, so it saves whatever the record holds at that moment.
     */
    private fun updateRecordInDB() {
        ltvAd?.let{ad->
            if (ad.imp_id?.isNotEmpty() == true) {
                CoroutineScopes.instance.launch(Dispatchers.IO) {
                    ltvAd?.let {
                        LtvAdRepository.saveLtvAd(it)
                    }
                }
            }
        }
    }

    private fun updateRecordInDB(dbUpdateCallback: () -> Unit) {
        ltvAd?.let { ad ->
            if (ad.imp_id?.isNotEmpty() == true) {
                CoroutineScopes.instance.launch(Dispatchers.IO) {
                    ltvAd?.let {
                        LtvAdRepository.saveLtvAd(it)
                    }
                }.invokeOnCompletion {
                    dbUpdateCallback()
                }
            }
        }
    }


    override fun create(onDoneCallback: () -> Unit): AdTrackerBase? {
        // Returning null skips super.create, so no record exists and no listener data is set up
        // when LTV is off.
        if (!SdkServices.configService.isLtvEnabled()) return null
        ltvAd = LtvAd(SdkConfig.generateId().toString())
        return super.create(onDoneCallback)
    }



    override fun fillEventsData() {
        val list = mutableListOf<EventBusParams<*>>()
        // Native ads get no display or close listeners. Their display time is copied from the load
        // time in onParamsReady.
        if (adFormat != AdFormat.NATIVE) {
            list.add(EventBusParams(AdEvent.ON_AD_DISPLAYED, ::onAdDisplayed))
            list.add(EventBusParams(AdEvent.ON_AD_CLOSED, ::onAdClosed))
        }
        list.add(EventBusParams(AdEvent.ON_AD_LOADED, ::onAdLoaded))
        list.add(EventBusParams(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
        list.add(EventBusParams(AdEvent.ON_PARAMS_READY, ::onParamsReady))
        list.add(EventBusParams(AdEvent.ON_REVENUE_EXTRACTED, ::onRevenueExtracted))
        eventsData = list
    }

    @Synchronized
    fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        if(reasons==null)return
        // Replaces any earlier reasons, and duplicate reason ids collapse into one entry. A block
        // is recorded as the ad's close time.
        ltvAd?.blocked_triggers = reasons.map { it.id }.toMutableSet()
        ltvAd?.ad_close_ts = System.currentTimeMillis()

        updateRecordInDB(::finish)
    }

    fun onAdLoaded(ad: Any?) {

        ltvAd?.ad_loaded_ts = System.currentTimeMillis()

        updateRecordInDB()
    }

    private fun onAdDisplayed(ad: Any?) {

        ltvAd?.ad_display_ts = System.currentTimeMillis()

        updateRecordInDB()
    }

    private fun onAdClosed(ad: Any?) {

        ltvAd?.ad_close_ts = System.currentTimeMillis()

        updateRecordInDB(::finish)
    }

    fun onParamsReady(params: AdPayload?) {

        if (params == null) return

        ltvAd?.apply {
            // Setting a non-empty impression id is what lets the following updateRecordInDB calls
            // actually save.
            imp_id = params.impressionId().toString()
            creative_id = params.creativeId

            params.adFormat?.apply {
                padf = id

            }
            params.mediationSdk.apply{
                mediation=id
                mediation_ver = AdConfigManager.getInstance().getAdapterVersion(params.mediationSdk)

            }
            params.adNetwork.apply {
                ad_network = id
                ad_network_ver = AdConfigManager.getInstance().getAdapterVersion(params.adNetwork)
            }

            // If "revenue" is missing or not a number, optDouble stores 0.0.
            params.revenueData?.let {revenueData->
                revenue = revenueData.optDouble("revenue", 0.0)
            }

        }

        //banner and native ads take the loaded timestamp as their displayed timestamp
        val isBanner = ltvAd?.padf == AdFormat.BANNER.id
        val isNative = ltvAd?.padf == AdFormat.NATIVE.id

        if (isBanner || isNative) {
            // This only applies if the load was already stamped. For example, a banner loaded at
            // 1000 also gets ad_display_ts 1000.
            ltvAd?.ad_loaded_ts?.let {
                ltvAd?.ad_display_ts = it
            }
        }

        updateRecordInDB()

    }

    fun onRevenueExtracted(revenueData: JSONObject?) {
        ltvAd?.let {ltvAd->
            revenueData?.let{revenueData->
                ltvAd.revenue = revenueData.optDouble("revenue", 0.0)

                updateRecordInDB()
            }
        }
    }

    fun registerParamsForNativeAds(eventBus: EventBus){
        if (!SdkServices.configService.isLtvEnabled()) return

        // The listener is kept so that unregisterParamsForNativeAds removes the same instance.
        nativeAdParamsEvent = EventBusParams(AdEvent.ON_PARAMS_READY, ::onParamsReady).also {
            eventBus.registerListener(it)
        }
    }

    override fun releaseResources() {

        ltvAd?.let { ltvAd->
            if(ltvAd.padf==AdFormat.BANNER.id){
                // -1L means the banner has no close time yet. onAdClosed stamps it, saves, and
                // finishes, and the return stops finish from running a second time here.
                if(ltvAd.ad_close_ts==-1L){
                    onAdClosed(null)
                    return
                }
            }
        }
        //we can get here if the ad was already closed
        finish()
    }

    fun unregisterParamsForNativeAds(eventBus: EventBus){
        if (!SdkServices.configService.isLtvEnabled()) return
        // The field is cleared after unregistering, so a repeated call does nothing.
        nativeAdParamsEvent?.let { eventBus.unregisterListener(it); nativeAdParamsEvent=null }
    }

}
