package p.haeg.mediation

/** Loads the A/B test config, abt.js. */
class AdRequest2<T : Any>(
    adPayload: AdPayload?,
    clazz: Class<T>?,
    callback: ConfigCallback<T>?,
) : DataRequest<T>(adPayload, clazz, callback) {
    override val path: String = "config/abt.js"
}
