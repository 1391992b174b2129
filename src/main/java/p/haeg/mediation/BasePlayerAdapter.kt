package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * Base class for player adapters of mediation system
 */
internal abstract class BasePlayerAdapter(playerParams: PlayerParams) {
    /**
     * Player config of the ad network, the default one until a configured one is found
     */

    var playerConfig =  RefPlayerConfigBase()

    /**
     * Initialize player config for mediation system.
     */
    init {
        // Any lookup failure is logged and the default config is kept. The default also stays when
        // the provider is not a PlayerConfigStore or resolves nothing.
        try {
            val provider =
                AdConfigManager.getInstance().getAdapter(playerParams.adSdk, playerParams.adFormat)
            if (provider is PlayerConfigStore) {

                provider.resolvePlayerConfig(
                    playerParams.adDataType,
                    playerParams.playerConfigOwner
                )?.let { config ->
                    playerConfig = config
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

}
