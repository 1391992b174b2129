package com.zalrobex.weplansdk

interface Header2 {
    val name: String
    val value: String
}
