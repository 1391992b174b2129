/*
 * Supplies a new unlocked Mutex on each call and serves as a lazy initializer.
 */
package com.garlano.mytunerlib.sync

import kotlinx.coroutines.sync.Mutex

object MutexFactory : () -> Mutex {

    override fun invoke(): Mutex = Mutex()
}
