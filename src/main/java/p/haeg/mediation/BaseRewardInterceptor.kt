/*
 * Keeps a mediated ad's reward listener and reward item, both fetched once at construction through
 * the subclass hooks, and passes them to notifyReward on the main thread before releasing them.
 * Delivery is started by the event bus's force-close event, and an ad-blocked event whose reasons
 * are not ignored releases everything instead. Release nulls both values, clears the params'
 * references and unregisters the listeners, so later triggers return early.
 */
package p.haeg.mediation

import android.view.View
import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseRewardInterceptor<L, R>(
    protected val mediationRewardInterceptorParams: MediationRewardInterceptorParams<L>,
) {
    private val listeners = mutableListOf<EventBusParams<out Any?>>()
    private val destroyed = AtomicBoolean(false)

    @Volatile
    private var rewardListener: L? = null

    @Volatile
    protected var rewardItem: R? = null

    init {
        val ad = mediationRewardInterceptorParams.weakRefOfAd.get()
        // The hooks run only if the weak reference still holds the ad; a collected ad leaves both
        // values null.
        rewardListener = ad?.let { fetchRewardListener(it) }
        rewardItem = ad?.let { fetchRewardItem(it) }

        // This must follow the fetches, because registration happens only when rewardListener is
        // already set.
        registerListeners()
    }

    private fun beforeAdForceClose(displayedAdView: Any?) {
        notifyRewardAsync()
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        if (!BlockReasonFilter.shouldIgnore(reasons)) {
            release()
        }
    }

    fun notifyRewardAsync() {
        if (rewardListener == null || rewardItem == null) {
            return
        }
        // The values are checked again inside the coroutine because release or destroy may clear
        // them before it runs.
        CoroutineScopes.instance.lazyScope.launch(Dispatchers.Main) {
            if (rewardListener == null) return@launch
            if (rewardItem == null) return@launch
            deliverReward(rewardListener, rewardItem)
            destroy()
        }
    }

    abstract fun notifyReward(rewardListener: L?, rewardItem: R?)
    abstract fun fetchRewardItem(ad: Any): R?
    abstract fun fetchRewardListener(ad: Any): L?

    @Synchronized
    private fun deliverReward(rewardListener: L?, rewardItem: R?) {
        notifyReward(rewardListener, rewardItem)
        release()
    }

    fun isDestroyed(): Boolean = destroyed.get()

    fun destroy() {
        // Release runs when the interceptor is not yet marked destroyed or either value is still
        // held, so a repeat call after a full release does nothing.
        if (!destroyed.get() || rewardListener != null || rewardItem != null) {
            destroyed.set(true)
            release()
        }
    }

    protected open fun release() {
        rewardListener = null
        rewardItem = null
        mediationRewardInterceptorParams.clearRefs()
        mediationRewardInterceptorParams.eventBus.unregisterListeners(listeners)
    }

    protected fun registerListeners() {
        if (rewardListener != null) {
            listeners += EventBusParams<View>(AdEvent.BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClose)
            listeners += EventBusParams<Array<AdBlockReason>>(
                AdEvent.ON_AD_BLOCKED,
                ::onAdBlocked
            )
            mediationRewardInterceptorParams.eventBus.registerListeners(listeners)
        }
    }
}
