package com.mibefen.sdk.configuration

/** Holds the configuration the publisher passed at initialisation. */
object ConfigurationProvider {
    @Volatile
    private var configuration: AHSdkConfiguration? = null

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = configuration

    @JvmStatic
    fun setConfiguration(configuration: AHSdkConfiguration?) {
        this.configuration = configuration
    }
}
