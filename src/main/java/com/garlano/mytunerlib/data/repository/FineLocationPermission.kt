/*
 * Checks through CompatUtils.hasPermission whether the held context has ACCESS_FINE_LOCATION, and
 * narrows the declared Any result to Boolean.
 */
package com.garlano.mytunerlib.data.repository

import android.content.Context
import com.garlano.mytunerlib.error.filter.CompatUtils

class FineLocationPermission(
    private val context: Context,
) : () -> Any? {
    override fun invoke(): Boolean {
        return CompatUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
    }
}
