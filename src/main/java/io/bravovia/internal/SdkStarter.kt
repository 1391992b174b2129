/*
 * Runs SDK startup only when startFlag.set() returns true: it logs the version, then sets up
 * activity lifecycle tracking before partner initialization.
 */
package io.bravovia.internal

import android.content.Context
import io.bravovia.Bravovia
import io.bravovia.BravoviaLog
import io.bravovia.atomic.AtomicFlag
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.partners.PartnerInitializer

internal object SdkStarter {
    private val startFlag = AtomicFlag()

    fun start(context: Context) {
        if (!startFlag.set()) return

        BravoviaLog.i("Bravovia SDK - Version ${Bravovia.getVersionName()}")
        ActivityLifecycle.initialize(context)
        PartnerInitializer.initialize(context)
    }
}
