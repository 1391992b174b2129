/*
 * Looks up the system BatteryManager through the reader's application context, returning null
 * instead of failing.
 */
package com.garlano.mytunerlib.analytics.flow

import android.content.Context
import android.os.BatteryManager

internal class BatteryManagerProvider(
    private val holder: BatteryLevelReader,
) : () -> BatteryManager? {

    /**
     * The result is null when the service is missing or of another type, through the safe cast,
     * and also when the lookup throws.
     */
    override fun invoke(): BatteryManager? = try {
        holder.context.applicationContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    } catch (e: Throwable) {
        null
    }
}
