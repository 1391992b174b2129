package com.garlano.coreprovider.billing

import android.app.Application
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.StandInPlayStore
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.billing.utils.PriceFormatter
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.ituner.ad.AdManager
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerTest {

    private lateinit var app: Application
    private lateinit var storeKey: KeyPair
    private lateinit var licenseKey: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandInPlayStore.reset()
        StandInPlayStore.addProduct("pro_upgrade", "$2.49", 2_490_000, "USD")
        // The test's own key pair plays the store's signing key; its public half is the licence key
        storeKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        licenseKey = Base64.encodeToString(storeKey.public.encoded, Base64.NO_WRAP)
    }

    @After
    fun tearDown() = StandInPlayStore.reset()

    private fun signer(keys: KeyPair) = StandInPlayStore.Signer { data ->
        val signature = Signature.getInstance("SHA1withRSA").apply {
            initSign(keys.private)
            update(data.toByteArray())
        }
        Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }

    /** Lets the main looper and the billing coroutines run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun <T> await(block: suspend () -> T): T? {
        var result: Result<T>? = null
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { result = runCatching { block() } }
        waitFor { result != null }
        return result!!.getOrThrow()
    }

    private fun connect(billing: BillingManager): Boolean {
        var unlocked: Boolean? = null
        billing.connect { unlocked = it }
        waitFor { unlocked != null }
        return unlocked!!
    }

    @Test
    fun aVerifiedPurchaseUnlocksTheAppAndDisablesAdsAndIsRestoredOnTheNextStart() {
        AdManager.initialize(app, ConsentManager2(app), null, null, "Radios")
        val billing = BillingManager.create(app, listOf("pro_upgrade"), licenseKey)
        val purchases = mutableListOf<Pair<PriceInfo?, Boolean>>()
        // As the application joins them: a purchase unlocks and turns ads off
        billing.setPurchaseListener { product, fromLaunch ->
            purchases += product to fromLaunch
            AdManager.disableAds()
        }

        // Unpaid by default
        assertFalse(connect(billing))
        assertTrue(billing.isReady())
        assertFalse(AdManager.isAdFree())

        // The price is shown in the user's locale
        val price = await { billing.getPriceInfo("pro_upgrade") }!!
        assertEquals(2_490_000L, price.priceMicros)
        assertEquals("$2.49", PriceFormatter.formatPrice(price, Locale.US))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        billing.launchPurchaseFlow(activity, "pro_upgrade")
        waitFor { StandInPlayStore.getPendingFlowProductId() == "pro_upgrade" }

        StandInPlayStore.completePurchase(signer(storeKey))
        waitFor { purchases.isNotEmpty() }
        assertEquals(listOf(price to true), purchases)
        assertTrue(AdManager.isAdFree())

        // The next start restores the purchase
        assertTrue(connect(BillingManager.create(app, listOf("pro_upgrade"), licenseKey)))
    }

    @Test
    fun aPurchaseWithABadSignatureUnlocksNothing() {
        val billing = BillingManager.create(app, listOf("pro_upgrade"), licenseKey)
        val purchases = mutableListOf<PriceInfo?>()
        billing.addListener { priceInfo, _ -> purchases += priceInfo }
        connect(billing)

        billing.launchPurchaseFlow(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "pro_upgrade")
        waitFor { StandInPlayStore.getPendingFlowProductId() != null }
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        StandInPlayStore.completePurchase(signer(otherKey))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        assertTrue(purchases.isEmpty())
    }

    @Test
    fun withoutALicenceKeyNoClientIsMadeAndNothingCanBeBought() {
        val billing = BillingManager.create(app, listOf("pro_upgrade"), "  ")
        var connected: Boolean? = null
        billing.connect { connected = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(connected)
        assertFalse(billing.isReady())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        billing.launchPurchaseFlow(activity, "pro_upgrade")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Billing client not initialized", ShadowToast.getTextOfLatestToast())
        assertNull(StandInPlayStore.getPendingFlowProductId())
        assertNull(await { billing.getPriceInfo("pro_upgrade") })
    }
}
