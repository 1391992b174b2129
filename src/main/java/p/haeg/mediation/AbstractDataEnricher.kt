/*
 * Runs a set of data-provider lambdas once on the given dispatcher, caches each non-null result
 * under its EnrichKey, and applies the cached values to ad payloads before calling each caller
 * back. When the cache is empty, enrich queues the payload and its callback, and only the first
 * queued request launches the shared job. When that job completes, every queued request gets the
 * cached data applied and is notified, and then the queue is cleared. Once the cache holds any
 * entry, later calls are served from it at once.
 */
package p.haeg.mediation

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal abstract class AbstractDataEnricher(
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Read and written only inside the synchronized registerEnrichment; a non-null value means the
     * shared job has been launched, so later callers only queue.
     */
    @Volatile
    private var job: Job? = null

    /**
     * Copy-on-write, so the completion handler can iterate safely while another thread adds a
     * request.
     */
    private val callbacks = CopyOnWriteArrayList<EnrichmentCallbackData>()
    /**
     * ConcurrentHashMap rejects null values, which is why provider results pass through ?.let
     * before being stored.
     */
    private val enrichedData = ConcurrentHashMap<EnrichKey, Any>()

    @Synchronized
    private fun registerEnrichment(
        params: AdPayload,
        callback: EnrichCallback,
        enricherKeys: List<EnrichKey>,
        enrichments: List<DataEnricherParams>
    ) {
        callbacks.add(EnrichmentCallbackData(params, callback, enricherKeys))
        // Only the first registration's enrichments list is launched; providers passed by later
        // callers are not run, and those callers get whatever the first job cached.
        if (job != null) return

        job = startEnrichmentJob(enrichments)
        // Fires on normal completion, failure or cancellation alike, so queued callbacks are
        // released in every case.
        job?.invokeOnCompletion {
            callbacks.forEach { notifyCallback(it) }
            callbacks.clear()
        }
    }

    private fun startEnrichmentJob(enrichments: List<DataEnricherParams>): Job {
        return CoroutineScopes.lazyScope.launch(dispatcher) {
            // Providers run one after another in the order given to enrich; the try covers only
            // the map write, not the provider call.
            enrichments.forEach { params ->
                // Runs each data provider on the given dispatcher; null results are skipped.
                params.function.invoke()?.let { data ->
                    try {
                        enrichedData[params.type] = data
                    } catch (e: Exception) {
                        e.logError()
                    }
                }
            }
        }
    }

    private fun notifyCallback(enrichmentCallbackData: EnrichmentCallbackData) {
        applyEnrichedData(enrichmentCallbackData.params, enrichmentCallbackData.enricherKeys, enrichedData)
        enrichmentCallbackData.callback.onEnriched(enrichmentCallbackData.params)
    }

    internal fun enrich(
        params: AdPayload,
        callback: EnrichCallback,
        vararg enrichments: Pair<EnrichKey, () -> Any?>,
    ) {
        // Keys and provider params come from the same pairs, so both lists share one order.
        val enricherKeys = enrichments.map { it.first }
        val enrichmentParamsList = enrichments.map {
            DataEnricherParams(
                it.first,
                it.second
            )
        }

        // If data is already available, apply it immediately.
        if (enrichedData.isEmpty()) {
            registerEnrichment(params, callback, enricherKeys, enrichmentParamsList)
        } else {
            // Any cached entry, even one for a different key, takes this path; applyEnrichedData
            // receives the requested keys to choose from the cache.
            applyEnrichedData(params, enricherKeys, enrichedData)
            callback.onEnriched(params)
        }
    }
}
