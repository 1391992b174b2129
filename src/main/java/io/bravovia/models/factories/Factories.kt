package io.bravovia.models.factories

import android.content.Context
import android.os.Build
import io.bravovia.Bravovia
import io.bravovia.models.AdapterData
import io.bravovia.models.ClientInfo
import io.bravovia.models.DeviceInfo
import io.bravovia.models.NetworkInfo2
import io.bravovia.net.impl.CapabilitiesNetworkProvider
import io.bravovia.net.impl.LegacyNetworkProvider
import io.bravovia.partners.PartnerAdapter
import java.util.Locale

object AdapterDataFactory {
    fun build(context: Context, adapter: PartnerAdapter): AdapterData = AdapterData(adapter.id, adapter.version)
}

object ClientInfoFactory {
    fun build(context: Context): ClientInfo {
        val versionName = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        return ClientInfo(context.packageName, versionName, Bravovia.getVersionName())
    }
}

object DeviceInfoFactory {
    fun create(): DeviceInfo =
        DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Locale.getDefault().toLanguageTag())
}

object NetworkInfoFactory {
    /** Network capabilities from API 23 on, the legacy network info before. */
    fun build(context: Context): NetworkInfo2 {
        val provider = if (Build.VERSION.SDK_INT >= 23) CapabilitiesNetworkProvider(context) else LegacyNetworkProvider(context)
        return NetworkInfo2(provider.networkType, provider.isVpn)
    }
}
