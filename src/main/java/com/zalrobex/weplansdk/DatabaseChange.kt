package com.zalrobex.weplansdk

interface DatabaseChange {
}
