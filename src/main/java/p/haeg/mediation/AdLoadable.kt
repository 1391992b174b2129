/*
 * Contract for ads that load asynchronously, report readiness and delay, show and release.
 */
package p.haeg.mediation

interface AdLoadable {
    suspend fun loadAd(callback: AhCallback): LoadResult?
    fun isAdReady(): Boolean
    fun getDelayMillis(): Long
    fun show()
    fun release()
}
