package p.haeg.mediation

/** Settings of the SDK's config handling that the SDK config ("cp" section) can change. */
object ConfigPrefs {
    val instance: ConfigPrefs
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): ConfigPrefs = this

    /** Whether config failures are logged with the app's foreground state (checked when true). */
    fun getForegroundConfig(): Boolean =
        SdkServices.getReportHolder().getJsonSection("cp").optBoolean("fg", true)
}
