package com.zalrobex.sdk.core.domain.notification.controller

interface SdkNotificationInfo {
    val iconResourceId: Int
    val title: String
    val body: String

    object Default : SdkNotificationInfo {
        override val iconResourceId: Int = 0
        override val title: String = ""
        override val body: String = ""
    }
}
