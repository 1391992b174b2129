package p.haeg.mediation

/** Loads the SDK config, sdk_c.json. */
class AdDataRequest(
    adParams: AdPayload?,
    requestSchema: Class<Any>?,
    callback: ConfigCallback<Any>?,
) : DataRequest<Any>(adParams, requestSchema, callback) {
    override val path: String = "config/sdk_c.json"
}
