package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope

/** The scope the SDK's engine runs its own work and event bus on. */
object SdkScope {
    private val sdkScope: CoroutineScope by lazy { CoroutineScopes.getDefaultScope() }

    @JvmStatic
    fun getScope(): CoroutineScope = sdkScope
}
