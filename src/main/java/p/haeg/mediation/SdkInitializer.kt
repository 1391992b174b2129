package p.haeg.mediation

/** Starts (again) the SDK's initialisation: its config services, then the init callback. */
object SdkInitializer {
    @JvmStatic
    fun start() {
        MibeFenManager.initialize(MibeFenManager.getInitListener())
    }
}
