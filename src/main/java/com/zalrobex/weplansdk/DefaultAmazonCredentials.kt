package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/** Upload credentials when none were given: empty and long expired. */
object DefaultAmazonCredentials {
    val Default: AmazonCredentials = object : AmazonCredentials {
        override val key: String = ""
        override val secret: String = ""
        override val expireDate: WeplanDate = WeplanDate(0L)
    }
}
