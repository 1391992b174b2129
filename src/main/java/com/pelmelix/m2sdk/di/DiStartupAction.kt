/*
 * Fills a DiState with the wrapped context and the module list from KoinGlobalState, then logs one
 * startup message.
 */
package com.pelmelix.m2sdk.di

import android.content.ContextWrapper
import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * @hide
 */
class DiStartupAction(private val context: ContextWrapper) : (DiState) -> Unit {

    override fun invoke(state: DiState) {
        with(state) {
            // The qualified this is needed because inside with(state) a plain context would refer
            // to the state's own property.
            this.context = this@DiStartupAction.context
            modules = KoinGlobalState.modules
        }

        M2SDKLogger.logThread(
            "M2SDK_STARTUP",
            "M2SDKDI \n\tinit()"
        )
    }
}
