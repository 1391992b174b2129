/*
 * Sets a quiet flag on an object reached by reflection from the tracked ad.
 */
package p.haeg.mediation

class QuietModeSetter(playerParams: PlayerParams) : BaseAdTracker(playerParams), AdEventListener {

    override fun trackAd(any: Any?, callback: AdCallback) {
        if (!AdsSupport.isEnabled() || any == null)
            return
        // On the returned object, the first public method named setIsQuiet is called with true. If
        // no such method exists nothing is called, and reflection errors are dropped.
        ReflectionUtils.invokeByName("setIsQuiet", any, 4)?.let { someType ->
            try {
                val setIsQuietMethods = someType.javaClass.methods.filter { it ->
                    it.name == "setIsQuiet"
                }
                val setIsQuietMethod = setIsQuietMethods.getOrNull(0)
                setIsQuietMethod?.invoke(someType, true)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun start() {
        track()
    }
}
