/*
 * Reads and writes the user's favorites and recent items through UserDataManager, against the
 * application's database session. Every property is a getter, so each read queries the database
 * again and returns fresh results. Favorites come back sorted by order and then date, and recents
 * by date. The comparators for both are built once and then reused.
 */
package com.garlano.ituner.repositories

import com.garlano.ituner.BaseApplication
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataManager

class UserDataRepository {
    
    val account: BaseApplication
        get() = BaseApplication.get

    /**
     * Both getters look up the application singleton on every access instead of holding a
     * reference.
     */
    val database: DaoSession
        get() = BaseApplication.get.database
    /**
     * Highest order comes first, and items with equal order put the newest timestamp first.
     */
    val sortedFavorites: List<UserDataItem>
        get() = UserDataManager.getFavorites(database).sortedWith(primaryComparator)

    /**
     * Searches the recents for the last entry whose entity type is RADIO. The result is null when
     * there is none.
     */
    val radioEntry: UserDataItem?
        get() = UserDataManager.findLastRecent(database, listOf(UserDataItem.EntityType.RADIO))

    fun saveItems(oldFav: List<Playable>, recent: List<UserDataItem>) = UserDataManager.replaceAll(account, database, oldFav, recent)

    fun saveItem(item: Playable) = UserDataManager.addRecent(account, database, item)

    fun isSaved(item: Playable): Boolean = UserDataManager.isFavorite(database, item)

    fun setSaved(item: Playable, saved: Boolean) {
        if (saved)
            UserDataManager.addFavorite(account, database, item)
        else
            UserDataManager.removeFavorite(account, database, item)
    }

    /**
     * Delegates to toggleFavorite, so every call flips the item's favorite state rather than only
     * reading it.
     */
    fun isFlagged(item: Playable) = UserDataManager.toggleFavorite(account, database, item)

    val sortedStations: List<UserDataItem>
        get() = UserDataManager.getRecent(database).sortedWith(secondaryComparator)

    /**
     * Created on first use and then shared across all later sorts.
     */
    private val primaryComparator: Comparator<UserDataItem> by lazy { createPrimaryComparator() }
    private val secondaryComparator: Comparator<UserDataItem> by lazy { createSecondaryComparator() }

    // Sort playable objects by User Data: Favorites by order then date; Recents by date
    private fun createPrimaryComparator(): Comparator<UserDataItem> {
        // Both fields compare s2 to s1, so sorting is descending. Orders 3 and 1 put the order-3
        // item first. If both have order 2, the item with timestamp 200 comes before the one with
        // 100.
        return Comparator { s1, s2 ->
            val userDataComparison = s2.order.compareTo(s1.order)

            if (userDataComparison != 0) {
                return@Comparator userDataComparison
            }


            s2.timestamp.compareTo(s1.timestamp)
        }
    }

    /**
     * Newest timestamp first, and order is ignored for recents.
     */
    private fun createSecondaryComparator(): Comparator<UserDataItem> {
        return Comparator { s1, s2 ->
            s2.timestamp.compareTo(s1.timestamp)
        }
    }
}
