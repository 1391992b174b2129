package com.mibefen.sdk.engine.lifecycle

import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference

/**
 * Ties a banner ad to the lifecycle of the screen that shows it, so the SDK can tell whether the
 * ad is on an active screen and hear when it is displayed.
 */
class AdLifecycleObserver(
    ad: Any,
    lifecycle: Lifecycle?,
    private val displayedCallback: (() -> Unit)? = null,
) {
    val adReference: WeakReference<Any>? = WeakReference(ad)
    val lifecycleReference: WeakReference<Lifecycle>? = lifecycle?.let { WeakReference(it) }

    fun onDisplayed() {
        displayedCallback?.invoke()
    }

    fun release() {
        adReference?.clear()
        lifecycleReference?.clear()
    }
}
