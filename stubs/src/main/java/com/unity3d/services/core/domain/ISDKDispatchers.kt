// Stand-in for the Unity Ads SDK's ISDKDispatchers.
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher

interface ISDKDispatchers {
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
}
