package com.zalrobex.weplansdk

interface EntryCell {
    val id: Long
}
