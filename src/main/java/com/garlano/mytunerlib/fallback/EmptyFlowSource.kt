package com.garlano.mytunerlib.fallback

import com.garlano.mytunerlib.database.TuneDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Both flows complete without emitting anything, and loadAll always reports false.
 */
internal class EmptyFlowSource<T : Any> : TuneDataSource<T> {
    override fun observeAll(): Flow<List<T>> = emptyFlow()
    override fun observeById(id: Long): Flow<T?> = emptyFlow()
    override suspend fun loadAll(): Boolean = false
}
