package p.haeg.mediation

/** Whether the SDK config turns on a feature that reports a kind of data ("fa" section, by name). */
object FeatureAvailability {
    @JvmStatic
    fun isAvailable(source: AnrSource): Boolean =
        SdkServices.getReportHolder().getJsonSection("fa").optBoolean(source.name.lowercase(), false)
}
