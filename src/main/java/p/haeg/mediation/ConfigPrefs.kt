package p.haeg.mediation

/** Settings of the SDK's config handling that the SDK config ("cp" section) can change. */
object ConfigPrefs {
    val instance: ConfigPrefs
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): ConfigPrefs = this

    /** The client key the SDK was started with. */
    fun getApiKey(): String = SdkConfig.getClientKey()

    /** The publisher and app ids the SDK config names for this client ("cp.pub", "cp.app"). */
    fun publisherId(): String? = SdkServices.getReportHolder().getJsonSection("cp").optString("pub").ifEmpty { null }

    fun appId(): String? = SdkServices.getReportHolder().getJsonSection("cp").optString("app").ifEmpty { null }

    /** Whether config failures are logged with the app's foreground state (checked when true). */
    fun getForegroundConfig(): Boolean =
        SdkServices.getReportHolder().getJsonSection("cp").optBoolean("fg", true)
}
