/*
 * Looks up the radio source for a snapshot and loads it, giving null when either the lookup or the
 * load fails; the token variant runs the same steps through runWithToken.
 */
package com.garlano.mytunerlib.startup

import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.navigation.result.utils.getOrNull
import com.garlano.mytunerlib.session.SessionToken

internal suspend fun SessionManager.loadSource(snapshot: AppContext) =
    radioState.sourceFor(snapshot).getOrNull()?.load()?.getOrNull()

internal suspend fun SessionManager.loadSourceWithToken(snapshot: AppContext, token: SessionToken) =
    runWithToken(token) { loadSource(snapshot) }
