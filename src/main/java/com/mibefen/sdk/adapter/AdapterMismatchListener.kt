package com.mibefen.sdk.adapter

import com.mibefen.sdk.engine.AdSdk
import p.haeg.mediation.AdapterInfo

/** Hears which registered networks run a version the SDK does not support. */
fun interface AdapterMismatchListener {
    fun onAdapterMismatchDone(mismatchedAdapters: Map<AdSdk, AdapterInfo>)
}
