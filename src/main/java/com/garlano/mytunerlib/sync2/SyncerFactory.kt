package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.sync.SyncManager

class SyncerFactory(private val owner: PlayerComponents) : () -> SyncManager {
    /**
     * Builds a new SyncManager on every call; the argument order must match its constructor.
     */
    override fun invoke(): SyncManager = SyncManager(
        owner.networkClient,
        owner.playerState,
        owner.playerRepository,
        owner.trackingEvents,
        owner.playbackEvents,
        owner.preferences,
        owner.scope
    )
}
