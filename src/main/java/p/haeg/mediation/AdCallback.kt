package p.haeg.mediation

/** Hears what a player tracker learned of an ad's video player. */
fun interface AdCallback {
    fun onPlayerInfo(playerInfo: PlayerInfo)
}
