package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLiteKpiUsageDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlPreferenceDataSource

/**
 * The SDK's one container: each repository and service is built once per process, on first use.
 */
class SdkContainer private constructor(private val context: Context) {

    private val preferencesLazy: PreferenceRepository by lazy { SqlPreferenceDataSource(context) }
    private val serviceProviderLazy: SdkServiceProvider by lazy { SdkServiceProvider(context) }
    private val kpiUsageLazy: KpiUsageDataSource by lazy { OrmLiteKpiUsageDataSource(context) }

    fun getPreferencesRepository(): PreferenceRepository = preferencesLazy

    fun getServiceProvider(): SdkServiceProvider = serviceProviderLazy

    fun getKpiUsageDataSource(): KpiUsageDataSource = kpiUsageLazy

    /** The KPI settings in force. */
    val config: KpiSettingsConfig by lazy { KpiSettingsConfig(context) }

    companion object {
        @Volatile
        private var instance: SdkContainer? = null

        /** The container of this context's application. */
        @Synchronized
        fun get(context: Context): SdkContainer =
            instance?.takeIf { it.context === context.applicationContext }
                ?: SdkContainer(context.applicationContext).also { instance = it }
    }
}
