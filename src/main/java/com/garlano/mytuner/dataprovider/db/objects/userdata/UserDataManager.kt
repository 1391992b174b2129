package com.garlano.mytuner.dataprovider.db.objects.userdata

import android.content.Context
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * Favourites and recents, as [UserDataRepository] stores them; the type list defaults to every
 * entity type.
 */
object UserDataManager {
    private val repository = UserDataRepository.INSTANCE

    fun getFavorites(daoSession: DaoSession, entityType: List<UserDataItem.EntityType> = UserDataItem.EntityType.values().toList()): List<UserDataItem> =
        repository.getFavorites(daoSession, entityType)

    fun getRecent(daoSession: DaoSession, entityType: List<UserDataItem.EntityType> = UserDataItem.EntityType.values().toList()): List<UserDataItem> =
        repository.getRecent(daoSession, entityType)

    fun findLastRecent(daoSession: DaoSession, entityType: List<UserDataItem.EntityType>): UserDataItem? =
        repository.findLastRecent(daoSession, entityType)

    fun replaceAll(context: Context, daoSession: DaoSession, itemsToDelete: List<*>, oldUserData: List<UserDataItem>) =
        repository.replaceAll(context, daoSession, itemsToDelete, oldUserData)

    fun addRecent(context: Context, daoSession: DaoSession, playable: Playable) = repository.addRecent(context, daoSession, playable)

    fun addFavorite(context: Context, daoSession: DaoSession, playable: Playable) = repository.addFavorite(context, daoSession, playable)

    fun removeFavorite(context: Context, daoSession: DaoSession, playable: Playable) = repository.removeFavorite(context, daoSession, playable)

    fun toggleFavorite(context: Context, daoSession: DaoSession, playable: Playable): Boolean =
        repository.toggleFavorite(context, daoSession, playable)

    fun isFavorite(daoSession: DaoSession, playable: Playable?): Boolean = repository.isFavorite(daoSession, playable)
}
