package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.error.AdError2

interface AppOpenLoadListener {
    fun onLoaded(ad: AppOpenAd2)
    fun onLoadFailed(error: AdError2)
}
