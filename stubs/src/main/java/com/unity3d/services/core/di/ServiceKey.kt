// Stand-in for the Unity Ads SDK's ServiceKey: a service's name and type in the SDK's registry.
package com.unity3d.services.core.di

import kotlin.reflect.KClass

data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)
