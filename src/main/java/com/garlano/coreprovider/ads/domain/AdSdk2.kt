package com.garlano.coreprovider.ads.domain

/**
 * The ad SDKs a configuration can name. Only ADMOB is served by the factories; HUAWEI entries are
 * rejected when an ad is created.
 */
enum class AdSdk2 {
    ADMOB,
    HUAWEI
}
