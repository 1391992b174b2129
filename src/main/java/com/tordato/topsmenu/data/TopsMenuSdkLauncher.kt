package com.tordato.topsmenu.data

/** What the app holds of the TopsMenu SDK: it syncs the SDK's state with the user's choice. */
interface TopsMenuSdkLauncher {
    fun sync(enabled: Boolean, force: Boolean)
}
