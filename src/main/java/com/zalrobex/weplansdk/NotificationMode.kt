package com.zalrobex.weplansdk

enum class NotificationMode {
    None, Start, CustomForeground, Custom, Background, CoverageDefault, CoverageInfo, CoverageAdvanced, CoverageCustom, Throughput
}
