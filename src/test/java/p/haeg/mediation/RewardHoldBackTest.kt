package p.haeg.mediation

import android.app.Application
import android.os.Looper
import com.mibefen.sdk.engine.AdBlockReason
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The reward interceptor of a rewarded ad: the reward reaches the app when the ad is force-closed
 * (time limit), and is held back once the ad is blocked for what it showed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardHoldBackTest {

    /** A network's rewarded ad as the interceptor finds it: its reward listener and reward item. */
    class RewardedAdObject(val listener: (String) -> Unit, val reward: String)

    /** The interceptor of that network: reads the listener and item off the ad, pays through the listener. */
    class CoinRewardInterceptor(params: MediationRewardInterceptorParams<(String) -> Unit>) :
        BaseRewardInterceptor<(String) -> Unit, String>(params) {
        override fun fetchRewardListener(ad: Any): ((String) -> Unit)? = (ad as RewardedAdObject).listener
        override fun fetchRewardItem(ad: Any): String? = (ad as RewardedAdObject).reward
        override fun notifyReward(rewardListener: ((String) -> Unit)?, rewardItem: String?) {
            if (rewardListener != null && rewardItem != null) rewardListener(rewardItem)
        }
    }

    private val earned = mutableListOf<String>()

    private fun interceptorFor(ad: RewardedAdObject, bus: EventBus) = CoinRewardInterceptor(
        MediationRewardInterceptorParams(
            WeakReference(ad), bus, CoroutineScopes.getDefaultScope(), MediationRiConfig(null, "rewarded"), null
        )
    )

    private fun settle(until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 3_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aForceClosedRewardedAdStillPaysItsReward() {
        val bus = EventBus(CoroutineScopes.getDefaultScope())
        val ad = RewardedAdObject({ earned.add(it) }, "10 coins")
        val interceptor = interceptorFor(ad, bus)

        bus.emit(AdEvent.BEFORE_AD_FORCE_CLOSED, null)
        settle { earned.isNotEmpty() && interceptor.isDestroyed() }

        assertEquals(listOf("10 coins"), earned)
        assertTrue(interceptor.isDestroyed())
    }

    @Test
    fun theRewardOfABlockedAdIsHeldBackButATimeLimitAloneDoesNotHoldItBack() {
        val bus = EventBus(CoroutineScopes.getDefaultScope())
        val blockedAd = RewardedAdObject({ earned.add("blocked:$it") }, "10 coins")
        val blocked = interceptorFor(blockedAd, bus)
        bus.emit(AdEvent.ON_AD_BLOCKED, arrayOf(AdBlockReason.BLOCK_LIST))
        settle()
        bus.emit(AdEvent.BEFORE_AD_FORCE_CLOSED, null)
        settle()
        assertTrue(earned.isEmpty())
        assertFalse(blocked.isDestroyed())

        val limitedBus = EventBus(CoroutineScopes.getDefaultScope())
        val limitedAd = RewardedAdObject({ earned.add("limited:$it") }, "5 gems")
        interceptorFor(limitedAd, limitedBus)
        limitedBus.emit(AdEvent.ON_AD_BLOCKED, arrayOf(AdBlockReason.TIME_LIMIT))
        settle()
        limitedBus.emit(AdEvent.BEFORE_AD_FORCE_CLOSED, null)
        settle { earned.isNotEmpty() }
        assertEquals(listOf("limited:5 gems"), earned)
    }
}
