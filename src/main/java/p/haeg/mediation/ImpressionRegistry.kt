/*
 * Process-wide registry of impressions keyed by UUID. finishImpression and failImpression both run
 * the same complete-then-dispatch sequence on the match.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.UUID

object ImpressionRegistry {

    val impressions = mutableListOf<Impression>()
    private val impressionData = mutableMapOf<Impression, Any>()

    var currentSdk = AdSdk.NONE
        private set

    var currentFormat = AdFormat.SPLASH_SCREEN
        private set

    private fun findImpression(impressionUuid: UUID?): Impression? {
        // The first impression with a matching UUID wins; no match makes the callers do nothing.
        return impressions.firstOrNull { it.uuid == impressionUuid }
    }

    fun finishImpression(impressionUuid: UUID?, status: Boolean, info: String?) {
        findImpression(impressionUuid)?.apply {
            complete()
            dispatch()
        }
    }

    fun failImpression(impressionUuid: UUID?, status: Boolean, info: String?) {
        findImpression(impressionUuid)?.apply {
            complete()
            dispatch()
        }
    }
}
