package com.zalrobex.weplansdk

import android.content.Context
import com.google.firebase.FirebaseOptions

/**
 * Which build of the SDK runs: Core (inside a host app, as here) or Extended (the maker's own app).
 */
enum class SdkMode {
    Core,
    Extended;

    /** The Firebase project the SDK reports to: the host app's own. */
    fun getFirebaseOptions(context: Context): FirebaseOptions? = FirebaseOptions.fromResource(context)

    companion object {
        fun current(): SdkMode = Core
    }
}
