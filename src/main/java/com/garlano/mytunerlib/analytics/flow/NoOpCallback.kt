/*
 * A hook with the (NetworkCallbackProvider) -> Unit shape that RegisterNetworkCallbackSuspend
 * takes, which does nothing with the callback.
 */
package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.database.playerstate.network.NetworkCallbackProvider

internal object NoOpCallback : (NetworkCallbackProvider) -> Unit {
    override fun invoke(callback: NetworkCallbackProvider) = Unit
}
