package p.haeg.mediation

/** Work that runs once the configs have loaded: the ad config manager reads them and fills the adapter registry. */
object StartupTasks {
    @JvmStatic
    fun run() {
        AdConfigManager.getInstance(true)
    }
}
