package p.haeg.mediation

/** A config request of the SDK's own config services (SDK config, A/B test config). */
abstract class DataRequest<T : Any>(
    adPayload: AdPayload?,
    clazz: Class<T>?,
    callback: ConfigCallback<T>?,
) : RemoteConfigRequest<T>(adPayload, clazz, callback)
