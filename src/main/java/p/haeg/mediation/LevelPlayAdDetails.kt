package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener

/**
 * Information details about the specific LevelPlay ad network the publisher tries to initialize.
 *
 * @param status  The initialization status of the ad network.
 * @param adNetworkListener - The initialization listener for the ad network.
 */
data class LevelPlayAdDetails(
    val status: String,
    val adNetworkListener: NetworkInitializationListener,
) {
    /**
     * The empty companion lets extensions be declared on LevelPlayAdDetails itself.
     */
    companion object
}
