package com.garlano.mytunerlib.database

import android.Manifest
import android.content.Context
import com.garlano.mytunerlib.error.filter.CompatUtils

private class FineLocationCheck(private val context: Context) : () -> Boolean {

    /**
     * Checked again on every invoke, so a later revocation is seen.
     */
    override fun invoke(): Boolean = CompatUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

}
