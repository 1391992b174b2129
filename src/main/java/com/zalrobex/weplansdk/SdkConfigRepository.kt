package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity

interface SdkConfigRepository {
    fun create(config: SdkConfig): SdkConfigEntity
    fun get(): SdkConfigEntity?
    fun save(config: SdkConfig)
}
