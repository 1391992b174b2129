/*
 * Lifecycle observer that runs the given callback when its owner reaches the destroyed state.
 */
package com.garlano.android.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DestroyCallbackObserver(
    private val callback: () -> Unit
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        callback.invoke()
    }
}
