package com.garlano.mytunerlib.playerstate

import android.app.Application

internal class RegisterLifecycleCallbacks(private val owner: ConnectivityTracker) : (Application) -> Unit {
    override fun invoke(app: Application) {
        // Pair this with UnregisterLifecycleCallbacks on the same owner's lifecycleCallbacks
        // instance.
        app.registerActivityLifecycleCallbacks(owner.lifecycleCallbacks)
    }
}
