/*
 * Wraps the Play Billing client for one-time (INAPP) products. initialize builds a client and
 * connects; once setup succeeds, a coroutine checks owned purchases and tells the restore callback
 * whether any configured SKU is owned. launchPurchaseFlow chooses the SKU-details or
 * product-details query path based on feature support, caches a PriceInfo for the SKU, and opens
 * the purchase screen. Results return through purchasesUpdatedListener, which verifies,
 * acknowledges and notifies listeners. billingClient, scope and productDetailsCache are shared by
 * all of these, and initialize must run first because the other calls depend on the client and
 * scope.
 */
package com.garlano.coreprovider.billing

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.billing.security.PurchaseSignatureVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * skuList defines which products count as owned when restoring. licenseKey is used for signature
 * checks and also gates initialize: with a blank key nothing is built, so isReady2 stays false and
 * launchPurchaseFlow only shows a message.
 */
class InAppBillingManager2 (
    private val application: Application,
    skuList: List<String>,
    private val licenseKey: String
) : BillingManager() {

    companion object

    /**
     * A set is used so queryRecentPurchases and queryFullHistory can do membership checks;
     * duplicate ids in skuList collapse into one entry.
     */
    private val skus: Set<String> = skuList.toSet()
    /**
     * Assigned only by initialize with a non-blank key. restorePurchases reads it on the main
     * thread.
     */
    private lateinit var restoreCallback: RestoreCallback

    private lateinit var billingClient: BillingClient

    /**
     * Null until the first initialize. Every launch and async goes through ?., so work requested
     * before initialize is skipped without error.
     */
    private var scope: CoroutineScope? = null

    /**
     * Keyed by SKU and filled by both launch paths and by getProductDetails. handlePurchase reads
     * it to pass a price to listeners, so a SKU never looked up here reaches listeners as a null
     * product.
     */
    private var productDetailsCache: ConcurrentHashMap<String, PriceInfo> = ConcurrentHashMap()

    override fun initialize(restoreCallback: RestoreCallback) {
        if (licenseKey.isNotBlank()) {
            // Cancelling the old scope stops restore and query coroutines from an earlier
            // connection. SupervisorJob keeps one failing child from cancelling its siblings.
            scope?.cancel("Creating new billing connection")
            scope = CoroutineScope(SupervisorJob())
            
            // Allows one-time purchases to arrive in the PENDING state; handlePurchase only logs
            // those until they become PURCHASED.
            val pendingPurchasesParams: PendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()

            billingClient = BillingClient.newBuilder(application)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(pendingPurchasesParams)
                .build()

            Timber.d("Initializing billing client...")

            // The callback is stored before startConnection so it is already set when a successful
            // setup triggers restorePurchases.
            this.restoreCallback = restoreCallback
            billingClient.startConnection(billingClientStateListener)
        }
    }

    private val billingClientStateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.d("Billing setup SUCCESS. Querying inventory...")
                 // Restore runs on the Default dispatcher inside the current scope, so a later
                 // initialize cancels a restore that is still in flight.
                 scope?.launch(Dispatchers.Default) {
                     restorePurchases()
                 }
            } else {
                Timber.e("Billing setup FAILED (responseCode=${billingResult.responseCode}): ${billingResult.debugMessage}")
            }
        }

        // Only logs here; isReady2 reports the disconnected state through billingClient.isReady.
        override fun onBillingServiceDisconnected() {
            Timber.w("Billing service DISCONNECTED.")
        }
    }

    /**
     * Listener for purchase updates from google play store
     */
    private val purchasesUpdatedListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
        when (billingResult.responseCode) {

            // purchases may be null even with OK. Each purchase is handled separately, so one
            // failing verification does not block the others.
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase: Purchase ->
                    handlePurchase(purchase)
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.w("onPurchasesUpdated() - item already owned")
                // Listeners get restored=true with a null product, so this path does not tell them
                // which SKU is owned.
                notifyPurchaseListeners(product = null, restored = true)
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                Timber.e("onPurchasesUpdated() - item is not available for purchase")
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Timber.e("onPurchasesUpdated() - error with selected payment method")
            }

            // A cancelled flow produces no listener call at all.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.i("onPurchasesUpdated() - user cancelled the purchase flow, ignoring event")
            }

            else -> {
                Timber.w("onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
            }
        }
        // Logged after every branch, including the ignored ones.
        Timber.d("onPurchasesUpdated() finished executing")
    }

    /**
     * Path used when the device reports PRODUCT_DETAILS as unsupported; it relies on the older
     * SkuDetails query and flow parameters.
     */
    private fun launchBillingFlowLegacy(
        activity: FragmentActivity,
        sku: String
    ) {
        val skuDetailsParams: SkuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.INAPP)
            .build()

        scope?.launch(Dispatchers.Default) {
            val result: SkuDetailsResult = billingClient.querySkuDetails(skuDetailsParams)

            // When isServiceUnavailable holds, the user sees a message and no flow is launched.
            if (result.isServiceUnavailable()) {
                showMessage(activity, "Billing service unavailable")
                return@launch
            }

            // Only one SKU is requested, so at most the first entry matters.
            val skuDetails = result.skuDetailsList?.firstOrNull()

            if (skuDetails == null) {
                Timber.e("SKU $sku doesn't exist, ignoring purchase")
                return@launch
            }

            // The flow opens only while the activity is RESUMED; otherwise the request is dropped
            // without caching or a message.
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                productDetailsCache[sku] = skuDetails.toPriceInfo()

                val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()

                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    private fun launchBillingFlowWithProductDetails(
        activity: FragmentActivity,
        sku: String
    ) {

        val productParams: QueryProductDetailsParams.Product =
            QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // Create the QueryProductDetailsParams.
        val productDetailsQueryParams: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(productParams))
                .build()

        // The query suspends on Default; launchBillingFlow is then called from this same
        // coroutine.
        scope?.launch(Dispatchers.Default) {
            val productDetailsResult: ProductDetailsResult =
                billingClient.queryProductDetails(productDetailsQueryParams)

            if (productDetailsResult.isServiceUnavailable()) {
                showMessage(activity, "Billing service unavailable")
                return@launch
            }

            val productDetails: ProductDetails? = productDetailsResult.productDetailsList?.firstOrNull()

            if (productDetails == null) {
                Timber.e("SKU $sku doesn't exist, ignoring purchase")
                return@launch
            }

            // Leaving early when not RESUMED skips both caching and launching, matching the legacy
            // path.
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@launch
            }

            // Products without a one-time offer are not cached, yet the flow still launches; a
            // purchase of such a product then reaches listeners with a null PriceInfo.
            productDetails.oneTimePurchaseOfferDetails?.let { priceDetails ->
                productDetailsCache[sku] = priceDetails.toPriceInfo(sku = sku)
            }

            val productDetailsParams: BillingFlowParams.ProductDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                .build()

            val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Returns the cached price when present; otherwise it queries, and caches only a non-null
     * result. It returns null when scope is null, the service is unavailable, the SKU is unknown,
     * or no one-time offer exists. Because those nulls are not cached, the next call queries
     * again.
     */
    override suspend fun getProductDetails(sku: String): PriceInfo? {

        productDetailsCache[sku]?.let { cachedPriceInfo ->
            return cachedPriceInfo
        }

        // Set what type of product you'd like your users to be able to purchase.
        val productParams: QueryProductDetailsParams.Product =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

        // Create the QueryProductDetailsParams.
        val productDetailsQueryParams: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(productParams))
                .build()

        // async plus await suspends the caller until the query finishes. If scope is null the
        // whole chain evaluates to null without touching billingClient.
        return scope?.async(Dispatchers.Default) {
            val productDetailsResult: ProductDetailsResult =
                billingClient.queryProductDetails(productDetailsQueryParams)

            if (productDetailsResult.isServiceUnavailable()) {
                return@async null
            }

            val productDetails: ProductDetails? = productDetailsResult.productDetailsList?.firstOrNull()

            if (productDetails == null) {
                Timber.e("SKU $sku doesn't exist, ignoring purchase")
                return@async null
            }

            return@async productDetails.oneTimePurchaseOfferDetails?.toPriceInfo(sku = sku)
        }?.await()?.also {
            productDetailsCache[sku] = it
        }
    }

    override fun isReady2(): Boolean {
        // Checking isInitialized first means a skipped initialize yields false instead of throwing
        // on the lateinit property.
        return ::billingClient.isInitialized && billingClient.isReady
    }

    override fun launchPurchaseFlow(
        activity: FragmentActivity,
        sku: String
    ) {
        // Guards the lateinit client. If initialize ran but the connection is still pending,
        // execution continues past this check.
        if (!::billingClient.isInitialized) {
            showMessage(activity, "Billing client not initialized")
            return
        }

        Timber.d("Launching billing flow... for activity => ${activity.componentName}")

        // PRODUCT_DETAILS support decides which query API is used: FEATURE_NOT_SUPPORTED goes to
        // the legacy path and OK goes to the new one.
        val featureSupported: BillingResult =
            billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)

        when (featureSupported.responseCode) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                Timber.d("Using deprecated billing API")
                launchBillingFlowLegacy(activity, sku)
            }

            BillingClient.BillingResponseCode.OK -> {
                Timber.d("Using new billing API")
                launchBillingFlowWithProductDetails(activity, sku)
            }

            else -> {
                // Any other code, such as a disconnected service, is only logged; the user sees
                // nothing.
                Timber.d("Unable to launch purchase: ${featureSupported.debugMessage}")
            }
        }
    }

    /**
     * Acknowledges a verified purchase and notifies the purchase listeners
     */
    private fun handlePurchase(purchase: Purchase) {
        // States other than PENDING and PURCHASED fall through with no action.
        when (purchase.purchaseState) {
            /**
             * A state that indicates the purchase is valid but the user has not yet paid for it.
             */
            Purchase.PurchaseState.PENDING -> {
                Timber.i("PENDING purchase with sku=${purchase.products.joinToString()}")
            }

            Purchase.PurchaseState.PURCHASED -> {
                // Purchases that are already acknowledged, or whose signature fails, are skipped
                // entirely, with no acknowledgement and no listener call.
                if (purchase.isAcknowledged || !verifySignature(purchase)) {
                    return
                }

                val params: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The acknowledgement result is ignored, and listeners are notified right away
                // without waiting for it.
                billingClient.acknowledgePurchase(params) { }

                // Only the first product id is used to look up the cached price.
                val sku = purchase.products.firstOrNull()
                notifyPurchaseListeners(product = productDetailsCache[sku], restored = false)
            }
        }
    }

    /**
     * Checks whether one of the tracked products was purchased and reports it to the restore callback
     */
    private suspend fun restorePurchases() {

        /**
         * Start with the recent purchases query and fall back to the full history
         */
        val recentPurchasesPurchased = queryRecentPurchases() ?: return

        // A null from queryRecentPurchases (a failed query) ended restore on the line above, and
        // the callback is never called. A true result short-circuits, so the full history is
        // consulted only when no recent purchase matched.
        if (recentPurchasesPurchased) {
            runOnMain {
                restoreCallback.onRestored(true)
            }
            return
        }

        // As with the recent query, a null here ends restore without calling the callback.
        val fullHistoryPurchased = queryFullHistory() ?: return

        // runOnMain delivers the final answer, true or false, on the main thread.
        runOnMain {
            restoreCallback.onRestored(fullHistoryPurchased)
        }
    }

    private suspend fun queryRecentPurchases(): Boolean? {
        // The start and end timestamps only feed the elapsed-time log.
        val queryInventoryStartNSecs: Long = System.nanoTime()

        val queryPurchasesParams: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val result: PurchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)

        val queryInventoryEndNSecs: Long = System.nanoTime()
        // Nanoseconds divided by 1e6 give milliseconds, for example 2_500_000 ns becomes 2.5 ms.
        val queryInventoryElapsedMSecs: Double = (queryInventoryEndNSecs - queryInventoryStartNSecs) / 1e6

        Timber.i("Init querying purchases (RECENT) elapsed time: ${queryInventoryElapsedMSecs} ms")

        // Null signals a failed query, which restorePurchases treats differently from false ("none
        // owned").
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.w("Billing client was null or result code (${result.billingResult.responseCode}) was bad - quitting")
            return null
        }

        Timber.d("Query recent inventory SUCCESS")
        /**
         * Only purchases in the purchased state are taken into account
         */
        val purchasesPurchased: List<Purchase> = result.purchasesList.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        }

        val skuList = mutableListOf<String>()
        // Process the result.
        for (purchase: Purchase in purchasesPurchased) {
            skuList.addAll(purchase.products)
        }

        // Returns true if any product id across the purchased purchases is in skus. For example,
        // skus {a} with purchases [b] and [a, c] gives true, while skus {a} with purchases [b]
        // gives false.
        return skuList.any { sku -> sku in skus }
    }

    /**
     * Unlike the recent query, history records are not filtered by purchase state here; every
     * listed product id counts.
     */
    private suspend fun queryFullHistory(): Boolean? {

        /**
         * Do not perform a full query on debug mode
         */
        if (isDebuggable(application)) {
            // Debuggable builds return false rather than null, so the callback still receives "not
            // owned".
            return false
        }

        val queryHistorySkusStartNSecs: Long = System.nanoTime()
        // Query the purchase history.
        val params: QueryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.SkuType.INAPP)
            .build()

        val queryInventoryResult: PurchaseHistoryResult = billingClient.queryPurchaseHistory(params)

        val queryHistorySkusEndNSecs: Long = System.nanoTime()
        val queryHistorySkusElapsedMSecs: Double = (queryHistorySkusEndNSecs - queryHistorySkusStartNSecs) / 1e6

        Timber.i("Init querying purchases (FULL_HISTORY) elapsed time: ${queryHistorySkusElapsedMSecs} ms")

        // Any non-OK response code returns null.
        if (queryInventoryResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.d("Query full inventory SUCCESS")
            // Process the result.
            val purchasesPurchased: List<PurchaseHistoryRecord>? = queryInventoryResult.purchaseHistoryRecordList

            // A null record list is treated as a failure and returns null, which aborts restore.
            if (purchasesPurchased == null) {
                Timber.w("Purchase history record was null - quitting")
                return null
            }

            val skuList: MutableList<String> = mutableListOf<String>()

            for (purchase: PurchaseHistoryRecord in purchasesPurchased) {
                skuList.addAll(purchase.products)
            }

            // Uses the same any-match rule as queryRecentPurchases.
            return skuList.any { sku -> sku in skus }
        } else {
            Timber.w("Billing client was null or result code (${queryInventoryResult.billingResult.responseCode}) was bad - quitting")
            return null
        }
    }

    /**
     * Notifies all purchase listeners
     */
    private fun notifyPurchaseListeners(
        product: PriceInfo?,
        restored: Boolean
    ) {
        // Listeners are called synchronously on the caller's thread, which for purchase updates is
        // wherever the billing library invokes the listener.
        listeners().forEach { listener ->
            listener.onPurchase(product, restored)
        }
    }

    /**
     * Checks the purchase signature against the license key
     */
    private fun verifySignature(purchase: Purchase): Boolean {
        // Only IOException is caught. A false result from the verifier and a caught exception both
        // end in false, and handlePurchase then drops the purchase.
        val signaturePresent = try {
            Timber.d("Verifying purchase...")

            PurchaseSignatureVerifier.verify(
                licenseKey,
                purchase.originalJson,
                purchase.signature
            )
        } catch (e: IOException) {
            Timber.e("Got an exception trying to validate a purchase: $e")
            false
        }

        return if (signaturePresent) {
            Timber.d("Got a verified purchase: $purchase")
            true
        } else {
            Timber.i("Got a purchase: $purchase but signature is bad. Skipping...")
            false
        }
    }

    private fun isDebuggable(application: Application): Boolean {
        // Infix and binds tighter than !=, so the flag bit is masked first: flags containing
        // FLAG_DEBUGGABLE give a nonzero mask and true.
        return 0 != application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }

    private fun runOnMain(runnable: () -> Unit) {
        // Posted through GlobalScope on Main, so cancelling scope does not stop a callback that
        // has already been posted.
        GlobalScope.launch(Dispatchers.Main) {
            runnable.invoke()
        }
    }
}
