/*
 * Shared no-op for places that expect a () -> Unit transition callback.
 */
package com.renlarix.sdk.ad.rendering.splashad

internal object RequestTransitionEmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
