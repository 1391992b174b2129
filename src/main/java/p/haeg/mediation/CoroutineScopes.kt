package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * The SDK's coroutine scopes: a lazy (IO, supervised) scope for background work, a default scope
 * per ad, and itself as a scope on the default dispatcher.
 */
object CoroutineScopes : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    val instance: CoroutineScopes
        @JvmName("instanceValue") get() = this

    private val lazy: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    val lazyScope: CoroutineScope
        @JvmName("lazyScopeValue") get() = lazy

    @JvmStatic
    fun getLazyScope(): CoroutineScope = lazy

    val defaultScope: CoroutineScope
        @JvmName("defaultScopeValue") get() = getDefaultScope()

    /** A fresh supervised scope on the default dispatcher, cancelled by cancelScope. */
    @JvmStatic
    fun getDefaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun cancelScope(scope: CoroutineScope?) {
        runCatching { scope?.cancel() }
    }
}
