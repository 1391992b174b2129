package com.zalrobex.sdk.core.domain.notification.controller

/**
 * Which notification the SDK shows while it runs.
 */
sealed class SdkNotificationKind(val value: String) {
    object None : SdkNotificationKind("none")
    object Start : SdkNotificationKind("start")
    object CoverageInfo : SdkNotificationKind("coverage_info")
    object Background : SdkNotificationKind("background")
    object Throughput : SdkNotificationKind("throughput")
    object CustomForeground : SdkNotificationKind("custom_foreground")

    companion object {
        fun from(value: String?): SdkNotificationKind? =
            listOf(None, Start, CoverageInfo, Background, Throughput, CustomForeground).firstOrNull { it.value == value }
    }
}
