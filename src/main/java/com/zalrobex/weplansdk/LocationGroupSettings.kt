package com.zalrobex.weplansdk

interface LocationGroupSettings {

    object Default : LocationGroupSettings {
    }
}
