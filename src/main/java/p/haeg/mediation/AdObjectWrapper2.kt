package p.haeg.mediation

/** An ad object handed to an AdController, with the data extracted from it when there is some. */
class AdObjectWrapper2(val adObject: Any?, private val adData: Data? = null) {
    /** Data extracted from the ad (e.g. its JSON response). */
    class Data(val data: Any?)

    fun getAdData(): Data? = adData
}
