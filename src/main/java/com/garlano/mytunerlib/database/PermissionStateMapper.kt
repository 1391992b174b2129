package com.garlano.mytunerlib.database

import com.garlano.mytunerlib.database.playerstate.network.connection.ReadyState
import com.garlano.mytunerlib.database.DefaultKeyFunction
import com.garlano.mytunerlib.database.playerstate.network.OnlineState
import com.garlano.mytunerlib.database.playerstate.network.connection.DisconnectedState
import com.garlano.mytunerlib.database.playerstate.network.OfflineState
import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker
import com.garlano.mytunerlib.request.DeniedResult
import com.garlano.mytunerlib.request.EqualizerMode
import com.garlano.mytunerlib.request.GrantedResult
import com.garlano.mytunerlib.request.LayoutMode
import com.garlano.mytunerlib.request.RationaleResult
import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.request.SortMode

/**
 * Maps a state marker to its RequestType.
 */
internal fun mapState(state: StateMarker): RequestType = when (state) {
    // No else branch, so this when stays exhaustive over StateMarker. A new marker type will not
    // compile until it gets its own RequestType here.
    OnlineState -> DeniedResult.instance
    OfflineState -> GrantedResult.instance
    ActiveState -> LayoutMode.instance
    DisconnectedState -> SortMode.instance
    ReadyState -> EqualizerMode.instance
    // Each marker maps to exactly one RequestType, and no two markers share a result.
    DefaultKeyFunction -> RationaleResult.instance
}
