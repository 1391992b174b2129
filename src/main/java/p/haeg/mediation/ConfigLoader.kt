package p.haeg.mediation

/** Sends the publisher-integration snapshot to the SDK's server. */
object ConfigLoader {
    const val PATH = "report/pimp"

    @JvmStatic
    fun load(fetcher: PimpConfigFetcher) {
        val snapshot = fetcher.fetch() ?: return
        RemoteConfigBase.post(PATH, AdPayload(false).build(true, true, true, "pimp", snapshot).toString())
    }
}
