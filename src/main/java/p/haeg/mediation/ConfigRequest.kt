package p.haeg.mediation

/** Loads the wrapper script, wrapper.js, injected into ad web views. */
class ConfigRequest<T : Any>(
    adPayload: AdPayload?,
    clazz: Class<T>?,
    callback: ConfigCallback<T>?,
) : RemoteConfigRequest<T>(adPayload, clazz, callback) {
    override val path: String = "config/wrapper.js"

    /** The script is kept in memory, not stored by the service. */
    override fun shouldStore(): Boolean = true
}
