package com.mibefen.sdk.engine.listeners

import com.mibefen.sdk.engine.InitializationFailureReason

/** Hears how the SDK's initialisation ended. */
interface OnMibeFenInitializationCompleteListener {
    fun onSuccess()
    fun onFailure(reason: InitializationFailureReason)
}
