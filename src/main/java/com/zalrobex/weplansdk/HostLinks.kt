package com.zalrobex.weplansdk

interface HostLinks {
    val host: String
    val links: List<String>
}
