package com.mibefen.sdk.engine.listeners

/** Hears of an ad that the SDK blocked or reported. */
fun interface AHListener {
    fun onAdBlocked(adIncidentInfo: AdIncidentInfo?)
}
