/*
 * Turns one snapshot into one new row. The model factory is called once at construction, only to
 * learn the entity class for the base table, and again on every save to get a fresh entity.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.weplansdk.EventDataSource
import com.zalrobex.weplansdk.PolicyContext
import com.zalrobex.weplansdk.SdkSubscription

abstract class SyncableEventSdkDataOrmLiteDataSource<RAW : SyncableEntity<SNAPSHOT>, SNAPSHOT : PolicyContext>(
    context: Context,
    private val createModelInstance: () -> RAW
) : SyncableSdkDataOrmLiteDataSource<RAW, SNAPSHOT>(context,
    createModelInstance().javaClass
), EventDataSource {

    /**
     * Common info (subscription id and snapshot) is set before the snapshot-specific data, and
     * then the entity goes to saveRaw.
     */
    override fun save(snapshot: SNAPSHOT, sdkSubscription: SdkSubscription) {
        saveRaw(createModelInstance().also {
            it.setCommonInfo(sdkSubscription.subscriptionId, snapshot)
            it.setCustomData(snapshot)
        })

    }

}
