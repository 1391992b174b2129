package com.garlano.mytunerlib.telephony.listener

import android.os.Handler
import android.os.Looper
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity
import com.garlano.mytunerlib.cellinfo.TelephonyCellInfoSource
import com.garlano.mytunerlib.crashhandling.ExecutorProvider
import com.garlano.mytunerlib.database.ServiceMarker
import com.garlano.mytunerlib.deps.factories.PhoneStatePermissionCheck
import com.garlano.mytunerlib.request.BackgroundScanRequest
import com.garlano.mytunerlib.util.ExceptionReporter
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withTimeoutOrNull

internal class TelephonyOperatorSource(
    val telephony: ServiceMarker,
    private val enabledCheck: () -> Boolean,
    private val permissionChecker: PhoneStatePermissionCheck,
    private val looper: Looper
) {

    /**
     * Lazy, so the Handler is only built on first use. Work dispatched here runs on the looper's
     * thread.
     */
    val handler by lazy { Handler(looper).asCoroutineDispatcher() }
    /**
     * Runs the cell-info callbacks.
     */
    val executor: ExecutorService = ExecutorProvider.createExecutor()
    private val sdkQChecker = SdkQChecker
    private val sdkSChecker = SdkSChecker

    /**
     * Fetches carrier information from TelephonyManager.
     */
    fun getOperatorInfo(): EqualizerEntity? {
        val operator = runCatching { (telephony as TelephonyCellInfoSource).telephonyManager?.networkOperator }.getOrElse { throwable ->
            ExceptionReporter.reportThrowable(throwable)
            null
        }
        // A missing manager or a failed read returns null before the carrier is read.
        if (operator == null) return null

        val carrier = runCatching { (telephony as TelephonyCellInfoSource).telephonyManager?.networkOperatorName }.getOrElse { throwable ->
            ExceptionReporter.reportThrowable(throwable)
            null
        }

        // The carrier may still be null here. Only the operator code decides the result.
        if (operator.isBlank()) return null

        // First 3 chars are the MCC, the remainder is the MNC
        val mcc = operator.substring(0, 3)
        // For example, "310260" gives mcc "310" and mnc "260".
        val mnc = operator.substring(3, operator.length)

        return EqualizerEntity(
            0L,
            entityCode  = "radio_detail",
            timestamp   = System.currentTimeMillis(),
            mcc         = mcc,
            mnc         = mnc,
            time        = System.currentTimeMillis(),
            state       = false,
            dn          = BackgroundScanRequest.instance,
            link        = carrier
        )
    }

    suspend fun collectOperators(): List<Any> {
        // When disabled, telephony is never touched.
        if (!enabledCheck()) return emptyList()
        val deferred = CompletableDeferred<List<Any>>()
        if (sdkQChecker()) {// Ask for a fresh update, delivered to the callback
            runCatching {
                (telephony as TelephonyCellInfoSource).requestCellInfoUpdate(
                    executor,
                    CellInfoResultCallback(deferred)
                )
            }.onFailure { throwable ->
                ExceptionReporter.reportThrowable(throwable)
            }.onFailure {
                // Completing empty on failure stops await from waiting out the full timeout.
                deferred.complete(emptyList())
            }
        } else {// Last known cell info, could be empty
            // Completes at once, without waiting for a fresh scan.
            deferred.complete((telephony as TelephonyCellInfoSource).cellInfo)
        }
        // Without an answer within 18326 ms, an empty list is returned.
        return withTimeoutOrNull(18326L) {
            deferred.await()
        } ?: emptyList()
    }

}
