package com.garlano.coreprovider.billing

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.garlano.coreprovider.billing.model.PriceInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-app purchases of the app's products (one-time products such as "pro_upgrade"): connection
 * with the store, restore of earlier purchases on start, prices, and the purchase flow. Listeners
 * hear of every verified purchase. [InAppBillingManager2] is the Play Billing implementation.
 */
abstract class BillingManager {

    /** Told once the store answered whether a tracked product was bought before. */
    fun interface RestoreCallback {
        fun onRestored(purchased: Boolean)
    }

    /** Told of a purchase; [restored] is true when the store said the item was already owned. */
    fun interface BillingListener {
        fun onPurchase(priceInfo: PriceInfo?, restored: Boolean)
    }

    /** Told once, after connecting, whether the app is to be unlocked. */
    fun interface BillingManagerListener {
        fun onConnected(unlockApp: Boolean)
    }

    /** Told of a purchase; [fromLaunchPurchase] is true when it came from a launched purchase flow. */
    fun interface BillingManagerPurchase {
        fun onPurchased(product: PriceInfo?, fromLaunchPurchase: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<BillingListener>()

    fun listeners(): List<BillingListener> = listeners

    fun addListener(listener: BillingListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: BillingListener) {
        listeners.remove(listener)
    }

    /** Connects with the store and restores earlier purchases into [restoreCallback]. */
    abstract fun initialize(restoreCallback: RestoreCallback)

    /** The price of [sku], or null when the store can't give it. */
    abstract suspend fun getProductDetails(sku: String): PriceInfo?

    suspend fun getPriceInfo(sku: String): PriceInfo? = getProductDetails(sku)

    abstract fun isReady2(): Boolean

    fun isReady(): Boolean = isReady2()

    abstract fun launchPurchaseFlow(activity: FragmentActivity, sku: String)

    /** Connects and tells [listener] whether a restored purchase unlocks the app. */
    fun connect(listener: BillingManagerListener) {
        initialize { purchased -> listener.onConnected(purchased) }
    }

    /** Every purchase reaches [listener]; a restored one is not from a launched purchase. */
    fun setPurchaseListener(listener: BillingManagerPurchase) {
        addListener { priceInfo, restored -> listener.onPurchased(priceInfo, !restored) }
    }

    open fun showMessage(activity: Activity, message: String) {
        activity.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /** The Play Billing manager for [skus]; a blank [licenseKey] leaves it unconnected. */
        @JvmStatic
        fun create(application: Application, skus: List<String>, licenseKey: String): BillingManager =
            InAppBillingManager2(application, skus, licenseKey)
    }
}
