package com.zalrobex.sdk.core.domain.notification.controller

interface SdkNotificationInfo {
    val iconResourceId: Int
    val title: String
    val body: String
}
