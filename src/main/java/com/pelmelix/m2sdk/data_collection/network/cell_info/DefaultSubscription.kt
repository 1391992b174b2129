package com.pelmelix.m2sdk.data_collection.network.cell_info

import android.content.Context
import android.telephony.SubscriptionManager

/**
 * The subscription the device uses for data by default.
 */
class DefaultSubscription(val id: Int) {
    companion object {
        @JvmStatic
        fun resolve(context: Context): DefaultSubscription =
            DefaultSubscription(SubscriptionManager.getDefaultDataSubscriptionId())
    }
}
