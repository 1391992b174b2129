package com.garlano.coreprovider.ads.listeners

import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.AdLoadInfo

/**
 * Receives the revenue of every paid ad event, with the format of the ad that earned it.
 */
fun interface AdLoadListener {
    fun onAdLoaded(type: AdContent, value: AdLoadInfo)
}
