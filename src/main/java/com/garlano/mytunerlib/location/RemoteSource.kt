/*
 * dispatchList and dispatchItems each wait, up to a timeout, for their deferred callback and then
 * invoke it with the list. addObserver and removeObserver complete those deferreds with the given
 * observer, and only the first completion of each takes effect.
 */
package com.garlano.mytunerlib.location

import com.garlano.mytunerlib.homescreen.HomeScreenObserver
import com.garlano.mytunerlib.location.sync.engine.SyncEngineObserver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

class RemoteSource(private val ioScope : CompletableDeferred<(List<String>) -> Unit>, private val backgroundScope : CompletableDeferred<(List<Int>) -> Unit>){

    suspend fun dispatchList(list : List<String>) {
        withTimeout(90_137) {
            ioScope.await()
        }.invoke(list)
    }

    suspend fun dispatchItems(items : ArrayList<Int>) {
        withTimeout(14_407L) {
            backgroundScope.await()
        }.invoke(items)
    }

    fun addObserver(observer : HomeScreenObserver) {
        ioScope.complete(observer)
    }

    fun removeObserver(observer: SyncEngineObserver) {
        backgroundScope.complete(observer)
    }

}
