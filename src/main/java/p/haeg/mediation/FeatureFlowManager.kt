/*
 * Builds a set of ad-tracking features from the given params and emits ON_ALL_FEATURES_DONE on the
 * event bus once they have all reported themselves loaded. The constructor adds the abnormal-ad,
 * LTV, player-data and format-specific features in that order, registers the listeners of every
 * AdLifecycleHandler among them, and only then starts collecting featuresFlow. Each feature's
 * create callback appends its class name to featuresFlow, and the collector compares that list's
 * size with the number of stored features. release() stops the collector, unregisters listeners,
 * frees each feature and drops params, after which every public call becomes a no-op that returns
 * null or false.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAdFlow
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FeatureFlowManager(
    params: FeaturesParams?,
) {
    /**
     * Set to null by release(); each add method except addLtvFlow does nothing while it is null.
     */
    var params: FeaturesParams? = params
        private set
    private var job: Job? = null
    /**
     * Becomes null after release(), so every access goes through a safe call.
     */
    private var features: MutableList<AdTrackerBase>? = mutableListOf<AdTrackerBase>()
    /**
     * Holds one entry per load report, duplicates included, so its size counts reports rather than
     * distinct features; entries can be null because simpleName is nullable.
     */
    private val featuresFlow = MutableStateFlow<List<String?>>(mutableListOf())

    init {
        addAbNormalFlow()
        addLtvFlow()
        addDataFlow()
        addFormatFlow()
        fillEventsData()

        startFeatureCollection()
    }

    // Once every registered feature has reported itself loaded, signals ON_ALL_FEATURES_DONE and stops collecting.
    private fun startFeatureCollection() {
        // Launched last in init, so features already holds every created feature when the
        // collector first compares sizes; because the StateFlow keeps its latest value, reports
        // made before collection starts are still counted.
        job = CoroutineScopes.instance.lazyScope.launch {
            featuresFlow.collect { list ->
                features?.let {
                    // For example, with three stored features and three reports, 3 >= 3 triggers
                    // the event; with two reports, nothing happens until the next one.
                    if (list.size >= it.size) {
                        // Throws if release() cancelled the job in the meantime, so the event is
                        // not emitted after release.
                        ensureActive()
                        params?.eventBus?.emit(
                            AdEvent.ON_ALL_FEATURES_DONE,
                            true
                        )
                        // Cancels the collector's own job, so ON_ALL_FEATURES_DONE is emitted at
                        // most once.
                        cancelCollectionJob()
                    }
                }
            }
        }
    }

    private fun cancelCollectionJob() {
        job?.cancel()
        job = null
    }

    fun hasAdFlow(): Boolean {
        return findAdFlow() != null
    }

    /**
     * Returns null when no PlayerAdController was stored or after release().
     */
    fun startDataFlow(): Unit? = findDataFlow()?.run {
        releaseAndFinish()
    }

    fun showAd(): Unit? = findAdFlow()?.run {
        checkAdVisibility()
    }

    private fun findAdFlow(): AdDisplayMonitor? {
        // Takes the first matching feature, or null if there is none.
        return features?.filterIsInstance<AdDisplayMonitor>()?.getOrNull(0)
    }

    private fun findDataFlow(): PlayerAdController? {
        return features?.filterIsInstance<PlayerAdController>()?.getOrNull(0)
    }

    fun release() {
        cancelCollectionJob()
        features?.forEach {
            // Listeners are removed from the bus before eventsData is cleared, undoing the
            // registration done in fillEventsData.
            if (it is AdLifecycleHandler) {
                params?.eventBus?.removeListeners(it.eventsData)
                it.eventsData.clear()
            }
            it.releaseResources()
        }
        features?.clear()
        features = null

        // Released after the feature loop, because that loop still needs params.eventBus.
        params?.release()
        params = null
    }

    private fun addAbNormalFlow() {
        params?.let {
            AbNormalAdFlow(it.presentationAdFormat).create {
                addLoadedFeature(AbNormalAdFlow::class.simpleName)
            }?.let {
                features?.add(it)
            }
        }
    }

    private fun addLoadedFeature(featureName: String?) {
        featuresFlow.value = featuresFlow.value + featureName
    }

    private fun addLtvFlow() {
        // Unlike the other add methods, this one builds its feature even when params is null,
        // passing a null format.
        LtvAdFlow(params?.presentationAdFormat).create {
            addLoadedFeature(LtvAdFlow::class.simpleName)
        }?.let {
            features?.add(it)
        }
    }

    private fun addDataFlow() {
        params?.let { params ->
            PlayerAdController(
                coroutineScope = params.coroutineScope,
                eventBus = params.eventBus,
                playerMuter = params.playerMuter
            ).create {
                addLoadedFeature(PlayerAdController::class.simpleName)
            }?.let {
                features?.add(it)
            }
        }
    }

    private fun addFormatFlow() {
        params?.let { parm ->

            val adFormatTasks: AdDisplayMonitor? = when (parm.presentationAdFormat) {
                AdFormat.INTERSTITIAL -> {
                    InterstitialAdProvider(
                        eventBus = parm.eventBus,
                        coroutineScope = parm.coroutineScope,
                        focusManager = parm.mediationSdk,
                        adNetworkName = parm.adSdk,
                        targetActivitiesList = parm.displayActivityClassNameList,
                        adObjectWrapper = parm.foregroundClosableObject
                    )
                }
                AdFormat.REWARDED -> {
                    RewardedAdAdapter2(
                        eventBus = parm.eventBus,
                        coroutineScope = parm.coroutineScope,
                        focusManager = parm.mediationSdk,
                        adNetworkName = parm.adSdk,
                        targetActivitiesList = parm.displayActivityClassNameList,
                        adUnitId = parm.adUnitId,
                        foregroundClosableObject = parm.foregroundClosableObject
                    )
                }
                else -> null
            }

            adFormatTasks?.create {
                // Reported under the AdDisplayMonitor name whichever concrete class was built.
                addLoadedFeature(AdDisplayMonitor::class.simpleName)
            }?.let { feature ->
                features?.add(feature)
            }
        }
    }

    /**
     * Runs after all features are added, so every handler's eventsData is filled before it is
     * registered on the bus.
     */
    private fun fillEventsData() {
        features?.forEach {
            if (it is AdLifecycleHandler) {
                it.fillEventsData()
                params?.eventBus?.registerListeners(it.eventsData)
            }
        }
    }
}
