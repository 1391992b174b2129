// Stand-in for Play Billing's Kotlin extensions (billing-ktx): the result holders and the suspend
// forms of the client's asynchronous queries.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCancellableCoroutine { cont ->
        queryPurchasesAsync(params) { result, purchases -> cont.resume(PurchasesResult(result, purchases)) }
    }

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    suspendCancellableCoroutine { cont ->
        queryPurchaseHistoryAsync(params) { result, records -> cont.resume(PurchaseHistoryResult(result, records)) }
    }

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { cont ->
        queryProductDetailsAsync(params) { result, details -> cont.resume(ProductDetailsResult(result, details)) }
    }

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { cont ->
        querySkuDetailsAsync(params) { result, details -> cont.resume(SkuDetailsResult(result, details)) }
    }
