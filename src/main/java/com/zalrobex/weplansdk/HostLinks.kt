package com.zalrobex.weplansdk

interface HostLinks {
    val host: String get()
    val links: List<String> get()
}
