package com.google.ads.mediation.renlarix

/**
 * Where the RenlaRix SDK's start stands for one app key.
 */
internal enum class InitState {
    IDLE,
    INITIALIZING,
    INITIALIZED,
    FAILED
}
