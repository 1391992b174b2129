package com.pelmelix.m2sdk.configuration.remote_config

/**
 * The SDK's remote configuration: what it collects and sends, from where, and how often.
 */
data class RemoteConfig(
    val collectionSettings: CollectionSettings,
    val flags: FlagGroup,
    val sharing: BooleanSetting,
    val locationProviders: LocationProviders,
    val defaults: DefaultSettings,
    val collectionInterval: IntervalSetting
)
