package com.garlano.mytunerlib.playerstate

import android.app.Application

internal class UnregisterLifecycleCallbacks(private val owner: ConnectivityTracker) : (Application) -> Unit {
    override fun invoke(app: Application) {
        // Removes the same owner.lifecycleCallbacks instance that RegisterLifecycleCallbacks
        // added.
        app.unregisterActivityLifecycleCallbacks(owner.lifecycleCallbacks)
    }
}
