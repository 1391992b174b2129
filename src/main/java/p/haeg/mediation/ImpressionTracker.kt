/*
 * Each tracked impression ID goes to a new AbnormalAdChecker, built with null, for its pending-ad
 * check.
 */
package p.haeg.mediation

class ImpressionTracker : BaseTracker() {

    companion object {
        val trackedImpressions = mutableMapOf<Any, Map<Any, Any>>()
        var enabled: Boolean = false
    }

    fun trackImpression(impressionId: String) {
        val checker = AbnormalAdChecker(null)
        checker.checkPendingAd(impressionId)
    }
}
