/*
 * Reads private fields of a Prebid interstitial ad object by reflection: whether its unit state is
 * READY_TO_DISPLAY_PREBID, and its GAM ad unit id.
 */
package p.haeg.mediation

object PrebidAdInspector {
    fun isReadyToDisplayPrebid(ad: Any): Boolean {
        val field = ReflectionUtils2.findField(ad.javaClass, "interstitialAdUnitState") ?: return false
        field.isAccessible = true
        val state = field.get(ad)
        // Compares by toString, so both an enum state and a string state can match.
        return state?.toString() == "READY_TO_DISPLAY_PREBID"
    }

    fun getGamAdUnitId(ad: Any): String? {
        return JsonUtils.runSafely {
            val field = ReflectionUtils2.findField(ad.javaClass, "gamAdUnitId")!!
            field.isAccessible = true
            field.get(ad) as? String
        }
    }
}
