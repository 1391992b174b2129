package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * reflectionId is the only mutable field. By default, extraction runs on Dispatchers.Default and callbacks run
 * on the main thread.
 */
data class PlayerParams(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val adDataType: AdDataType = AdDataType.UNKNOWN,
    val coroutineScope: CoroutineScope,
    var reflectionId: AdObjectType,
    val playerExtractorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val sharedPrefKeyForStats: String? = null,
    val playerConfigOwner: PlayerConfigOwner = PlayerConfigOwner.AD,
    val dynamicPollerParams: PollerConfig? = null
)
