/*
 * Fetches the device location through the fused location provider and reports it through
 * callbacks, not return values. Both methods first check fine-location permission and report a
 * SecurityException through failureCallback if it is missing, without calling the provider. A null
 * location from the provider is turned into a failure, so successCallback only ever receives a
 * non-null Location even though its type allows null. Provider failures are wrapped in a new
 * Exception that carries the original as its cause.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Owns a single fused client created from the given context and shared by both methods.
 */
internal class LocationCollector(private val context: Context) {
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Requests a fresh high-accuracy fix. Exactly one of the two callbacks runs: synchronously if
     * permission is missing, otherwise from a Task listener.
     */
    fun getCurrentLocation(successCallback: (Location?) -> Unit, failureCallback: (Exception) -> Unit) {
        val cancellationTokenSource = CancellationTokenSource()

        // The check must come first, because the provider calls below would otherwise be made
        // without the permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val securityException = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getCurrentLocation: Permission not granted.", securityException)
            failureCallback(securityException)
            return
        }

        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
            .addOnSuccessListener { location ->
                if (location != null) {
                    successCallback(location)
                } else {
                    val locationException = Exception("Received null location - device may have location services disabled.")
                    Log.e("TgSdkMeasurementManager", "getCurrentLocation: Location is null - check system location services are enabled.", locationException)
                    failureCallback(locationException)
                }
            }
            .addOnFailureListener { e ->
                Log.e("TgSdkMeasurementManager", "getCurrentLocation: Failed to fetch location.", e)
                // The new message includes the original message, and e is kept as the cause for
                // callers that inspect it.
                failureCallback(Exception("Failed to fetch current location: ${e.message}", e))
            }
    }

    /**
     * Returns the provider's cached location without requesting a new fix. Permission and null
     * handling mirror getCurrentLocation.
     */
    fun getLastKnownLocation(successCallback: (Location?) -> Unit, failureCallback: (Exception) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val securityException = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Permission not granted.", securityException)
            failureCallback(securityException)
            return
        }

        // A null here means no cached location exists and is reported as a failure.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                successCallback(location)
            } else {
                val locationException = Exception("No last known location available. Device may have location services disabled or has never recorded location.")
                Log.e("TgSdkMeasurementManager", "getLastKnownLocation: No last known location - device may have location services disabled or has never recorded location.", locationException)
                failureCallback(locationException)
            }
        }.addOnFailureListener { e ->
            Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Failed to fetch last known location.", e)
            // Wraps the provider exception with context, keeping e as its cause.
            failureCallback(Exception("Failed to fetch last known location: ${e.message}", e))
        }
    }
}
