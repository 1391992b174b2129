/*
 * Runs check every delayMillis until it returns true or the scope is cancelled. On success it
 * launches the reset job once with the owner's current radio result and no genres, then stops.
 */
package com.garlano.mytunerlib.startup

import com.garlano.mytunerlib.navigation.result.utils.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.pollingCoroutine(
    check: () -> Boolean, owner: SessionManager, delayMillis: Long
) {
    while (isActive) {
        if (check()) {
            val radioState = owner.radioState
            SessionManager.launchResetJob(
                somaRadioResult = radioState.value?.getOrNull(),
                selectedGenres = emptySet()
            )
            break
        }
        delay(delayMillis)
    }
}
