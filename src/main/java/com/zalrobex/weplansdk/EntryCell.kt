package com.zalrobex.weplansdk

interface EntryCell {
    val id: Long

    object Default : EntryCell {
        override val id: Long = 0L
    }
}
