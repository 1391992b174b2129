/*
 * Suspending helper that initializes M2SDK with the activity's application context.
 */
package com.pelmelix.m2sdk.permissions

import android.app.Activity
import com.pelmelix.m2sdk.external.M2SDK

suspend fun initializeSdk(activity: Activity) {
    M2SDK.initialize(activity.applicationContext)
}
