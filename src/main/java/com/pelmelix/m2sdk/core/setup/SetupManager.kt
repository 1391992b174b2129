package com.pelmelix.m2sdk.core.setup

import com.pelmelix.m2sdk.external.SDKState

/**
 * Tells whether the SDK has been set up and is collecting.
 */
class SetupManager {
    fun isSetUp(): Boolean = SDKState.instance.isInitialized

    fun isCollecting(): Boolean = SDKState.instance.isInitialized && SDKState.instance.isDataCollectionOn
}
