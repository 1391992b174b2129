package com.garlano.mytuner.dataprovider.db.objects.userdata

import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * A favourite or recent: the playable, when it was selected (seconds) and its order among the
 * favourites.
 */
data class UserDataItem(
    val playable: Playable,
    val timestamp: Long,
    val order: Int,
    val selectionType: SelectionType
) {
    enum class EntityType { RADIO, PODCAST }

    enum class SelectionType { FAVORITE, RECENT }
}
