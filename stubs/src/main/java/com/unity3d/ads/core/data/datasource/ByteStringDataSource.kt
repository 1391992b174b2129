// Stand-in for the Unity Ads SDK's ByteStringDataSource: reads and replaces the bytes of a data store.
package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first

class ByteStringDataSource(private val store: DataStore<ByteArray>) {
    suspend fun get(): ByteArray = store.data.first()
    suspend fun set(data: ByteArray) {
        store.updateData { data }
    }
}
