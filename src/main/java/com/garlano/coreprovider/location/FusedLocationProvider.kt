/*
 * Supplies the device location through the Play Services fused location client, turning its task
 * callbacks into suspend functions. Each method first checks location permission and returns a
 * failed Result without contacting the client when permission is missing. The listener classes
 * resume the waiting coroutine: success gives Result.success with a possibly null LocationData,
 * while a client failure is thrown from the call instead of being wrapped.
 */
package com.garlano.coreprovider.location

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

/**
 * LocationProvider implementation using Fused Location Provider, part of Google Play Services
 */
internal class FusedLocationProvider(private val context: Context) : LocationProvider {
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Result<LocationData?> {
        if (!LocationProvider.hasLocationPermission(context)) {
            return Result.failure(locationPermissionException())
        }

        // A plain, non-cancellable suspension, so the caller stays suspended until one of the two
        // listeners resumes it.
        return suspendCoroutine { continuation ->
            LocationServices.getFusedLocationProviderClient(context)
                    .lastLocation
                    .addOnSuccessListener(LastLocationSuccessListener(continuation)::invoke)
                    .addOnFailureListener(LastLocationFailureListener(continuation))
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getCurrentLocation(timeoutMs: Long, maxUpdateAgeMillis: Long): Result<LocationData?> {
        if (!LocationProvider.hasLocationPermission(context)) {
            return Result.failure(locationPermissionException())
        }

        // Balanced power accuracy; granularity follows whichever location permission was granted,
        // and a cached fix no older than maxUpdateAgeMillis may be returned instead of a new one.
        val locationRequest = CurrentLocationRequest.Builder()
                .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
                .build()

        return suspendCancellableCoroutine { continuation ->
            val tokenSource = CancellationTokenSource()

            LocationServices.getFusedLocationProviderClient(context)
                    .getCurrentLocation(
                            locationRequest,
                            tokenSource.token
                    )
                    .addOnSuccessListener(CurrentLocationSuccessListener(continuation)::invoke)
                    .addOnFailureListener(CurrentLocationFailureListener(continuation))

            // When the coroutine is cancelled the handler cancels the token, so the client drops
            // the pending request.
            continuation.invokeOnCancellation(LocationCancelHandler(tokenSource))
        }
    }
}
