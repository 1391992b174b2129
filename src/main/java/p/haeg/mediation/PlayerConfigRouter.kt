package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * Delegates player configuration lookups to the provider registered for the session's ad SDK and ad format.
 *
 * @property adNetworkParams Ad network session that determines which [PlayerConfigProvider] to load.
 */
class PlayerConfigRouter(
    private val adNetworkParams: AdSession
) : PlayerConfigProvider {

    /**
     * Null when the registry has no adapter for this SDK and format pair. Both getters then return
     * default objects.
     */
    private var delegate: PlayerConfigProvider? = null

    /**
     * Resolved once at construction. Call refresh if the registry changes later.
     */
    init {
        loadPlayerConfigDelegate()
    }

    /**
     * Re-initializes the delegate adapter.
     */
    fun refresh() {
        loadPlayerConfigDelegate()
    }

    /**
     * Retrieves player configuration for the given ad data type and view owner.
     *
     * Falls back to an empty configuration when no adapter-specific data is available.
     *
     * @param adDataType Type of ad data currently rendered.
     * @param playerConfigOwner Component who will hold the view.
     * @return Player configuration object.
     */
    override fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase {
        // A delegate that returns null also falls back to the empty base config.
        delegate?.getPlayerConfig(adDataType, playerConfigOwner)?.let { return it }
        return RefPlayerConfigBase() // Return empty base if the delegate is not available
    }

    /**
     * Retrieves player info for the current ad interaction.
     *
     * Falls back to a default [AdConfigData] when no adapter-specific data is available.
     */
    override fun getPlayerInfo(): AdConfigData {
        delegate?.getPlayerInfo()?.let {
            return it
        }
        return AdConfigData()  // Return default config if no delegate found
    }

    /**
     * Resolves the [PlayerConfigProvider] registered for the current ad SDK and ad format pair.
     */
    private fun loadPlayerConfigDelegate() {
        // The nullable cast lets a missing adapter become null. A registered adapter that is not a
        // PlayerConfigProvider throws ClassCastException here.
        delegate = AdConfigManager.getInstance().getAdapter(
            adNetworkParams.mediatorData.adSdk, adNetworkParams.mediatorData.adFormat
        ) as PlayerConfigProvider?
    }
}
