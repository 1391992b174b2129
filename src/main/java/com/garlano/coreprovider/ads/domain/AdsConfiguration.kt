package com.garlano.coreprovider.ads.domain

/**
 * What every ad space configuration names: its unique nickname, the SDK, the ad unit and whether it
 * came from the remote config.
 */
interface AdsConfiguration {
    val nickname: String
    val adSdk: AdSdk2
    val adUnitId: String
    val fromRemoteConfig: Boolean
}
