/*
 * Maps SdkConfig to SdkConfigEntity rows. save converts the config through create and hands the
 * entity to saveRaw, while get returns whatever getFirst yields, or null when there is none.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.weplansdk.SdkConfig
import com.zalrobex.weplansdk.SdkConfigRepository

class SqlSdkConfigDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<SdkConfigEntity>(context, SdkConfigEntity::class.java),
    SdkConfigRepository {

    override fun create(config: SdkConfig): SdkConfigEntity {
        return SdkConfigEntity().invoke(config)
    }

    override fun get(): SdkConfigEntity? {
        return getFirst()
    }

    override fun save(config: SdkConfig) {
        saveRaw(create(config))
    }
}
