package com.zalrobex.weplansdk

interface KpiSerializerProvider {
    fun findConverter(kpiEventType: KpiEventType): SerializerBinding
}
