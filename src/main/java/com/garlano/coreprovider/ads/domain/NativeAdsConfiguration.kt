package com.garlano.coreprovider.ads.domain

/** A native ad space has no more than the simple configuration. */
typealias NativeAdsConfiguration = SimpleAdsConfiguration
