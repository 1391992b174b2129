package com.zalrobex.weplansdk

interface LocationGroupSettings {
}
