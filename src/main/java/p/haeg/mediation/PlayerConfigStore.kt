/*
 * Parses the "player" section of an ad format's JSON into a map of player detail objects keyed by
 * owner name, and resolves a player config for an owner and ad data type. A lookup uses the
 * owner's configName, falls back to the first stored entry, and ends with a default
 * RefPlayerConfigBase.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.google.gson.Gson
import org.json.JSONObject

open class PlayerConfigStore(jsonObject: JSONObject?, val adFormat: String?) {

    private val playerConfigs = mutableMapOf<String, RefPlayerConfigAdNetworksDetails?>()

    init {
        jsonObject?.optJSONObject(adFormat)?.optJSONObject("player")?.let { player ->
            try {
                val keys = player.keys().asSequence().toList()
                // A player object whose only key is "base" is treated as a single config and
                // stored under "none"; otherwise each top-level key holds its own config.
                if (keys.size == 1 && keys.contains("base")) {
                    val details = parsePlayerDetails(player)
                    playerConfigs["none"] = details
                } else {
                    player.keys().forEach { key ->
                        val detailsJson = player.optJSONObject(key)
                        val details: RefPlayerConfigAdNetworksDetails? = parsePlayerDetails(detailsJson)
                        playerConfigs[key] = details
                    }
                }
            } catch (e: Exception) {
                // Entries added before the failure stay in the map.
                ErrorLogger.log(e)
            }
        }
    }

    fun getAdPlayerConfig(adDataType: AdDataType): RefPlayerConfigBase {
        return getAdPlayerConfig(adDataType,PlayerConfigOwner.AD)
    }

    private fun parsePlayerDetails(playerJsonDetails: JSONObject?): RefPlayerConfigAdNetworksDetails? {
        val gson = Gson()
        // Gson returns null for a null string, so a key whose value is not an object ends up
        // stored as null and setup is skipped.
        return gson.fromJson(playerJsonDetails?.toString(), RefPlayerConfigAdNetworksDetails::class.java)?.apply {
            this.setup()
        }
    }

    fun getAdPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return if (playerConfigs.containsKey(playerConfigOwner.configName)) {
            playerConfigs[playerConfigOwner.configName]?.getPlayerConfig(adDataType)
        } else {
            // The map keeps insertion order, so for {"base":{...}} the lone "none" entry answers
            // every owner; a present key with a null value skips this fallback and yields the
            // default.
            playerConfigs.values.firstOrNull()?.getPlayerConfig(adDataType)
        } ?: RefPlayerConfigBase()
    }
}
