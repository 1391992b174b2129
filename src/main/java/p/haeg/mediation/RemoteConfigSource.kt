package p.haeg.mediation

/** Loads the block list, bl_ge.txt, for the given client key. */
class RemoteConfigSource<T : Any>(
    val clientKey: String,
    adPayload: AdPayload?,
    clazz: Class<T>?,
    callback: ConfigCallback<T>?,
) : RemoteConfigRequest<T>(adPayload, clazz, callback) {
    override val path: String = "config/bl_ge.txt"
}
