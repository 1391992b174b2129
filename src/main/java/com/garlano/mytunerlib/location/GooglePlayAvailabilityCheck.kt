package com.garlano.mytunerlib.location

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Checks whether Google Play Services is available on this device. */
class GooglePlayAvailabilityCheck(private val context: Context) : () -> Boolean {
    /**
     * Any result other than SUCCESS, such as missing or disabled services, counts as unavailable.
     */
    override fun invoke(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS
}
