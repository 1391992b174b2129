/*
 * Adds no members to StateMarker and serves as a narrower subtype of it.
 */
package com.garlano.mytunerlib.data.repository;

import com.garlano.mytunerlib.database.playerstate.network.connection.StateMarker;

public interface TrackSource extends StateMarker {
}
