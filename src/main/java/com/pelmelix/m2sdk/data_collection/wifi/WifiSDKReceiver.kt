package com.pelmelix.m2sdk.data_collection.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelmelix.m2sdk.business.models.WifiUsage
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.data_collection.WifiUsageTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * On a connectivity change, closes the running usage interval: the mobile bytes counted since the
 * last one are stored as one sample.
 */
class WifiSDKReceiver : BroadcastReceiver(), KoinComponent {
    private val wifiUsageTracker: WifiUsageTracker by inject()
    private val wifiRepository: WifiRepository by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        collectSample()
    }

    fun collectSample(now: Long = System.currentTimeMillis()): WifiUsage {
        val sample = WifiUsageTracker.sumAndClearRecords(wifiUsageTracker)
        val usage = WifiUsage(now, sample.type, sample.tx, sample.rx)
        wifiRepository.save(usage)
        return usage
    }
}
