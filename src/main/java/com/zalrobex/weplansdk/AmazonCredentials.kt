package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AmazonCredentials {
    val key: String
    val secret: String
    val expireDate: WeplanDate
}
