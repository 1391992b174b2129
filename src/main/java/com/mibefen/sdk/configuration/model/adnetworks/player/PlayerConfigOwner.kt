package com.mibefen.sdk.configuration.model.adnetworks.player

/** Whose player a player config describes: the ad's own, or Prebid's. */
enum class PlayerConfigOwner(val configName: String) {
    AD("ad"),
    PREBID("prebid"),
}
