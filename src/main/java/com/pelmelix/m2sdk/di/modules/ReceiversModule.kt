/*
 * Registers the five SDK receivers, each as a Koin single built by its definition object in this
 * package, so each receiver type resolves to one shared instance per container.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver
import com.pelmelix.m2sdk.data_collection.location.LocationSDKReceiver
import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import com.pelmelix.m2sdk.data_transmission.TransmissionSDKReceiver
import org.koin.dsl.module

val ReceiversModule = module {

    // Each line binds a receiver type to its definition, so adding a receiver needs both a
    // definition object and a line here.
    single<ZombieInitializationSDKReceiver>(definition = ZombieReceiverDefinition)
    single<TransmissionSDKReceiver>(definition = TransmissionReceiverDefinition)
    single<LocationSDKReceiver>(definition = LocationReceiverDefinition)
    single<WifiSDKReceiver>(definition = WifiReceiverDefinition)
    single<M2SDKOpsReceiver>(definition = M2SDKOpsReceiverDefinition)

}
