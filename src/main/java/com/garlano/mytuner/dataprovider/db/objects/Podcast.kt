/*
 * Represents a podcast as an immutable media object that converts to and from its database entity
 * and derives display values such as title, subtitle, media id and image URL. The nested
 * PodcastQueries is reached through the shared Queries instance. It loads, saves and deletes rows
 * by id, converting through the private entity constructor and convertToDb.
 */
package com.garlano.mytuner.dataprovider.db.objects

import androidx.annotation.Keep
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.PodcastEntity
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import java.util.Locale

@Keep
class Podcast(
    val id: Long,
    val name: String,
    val description: String?,
    artistName: String,
    val artworkUrl: String
) : MediaObject, Playable {

    val artist: String = artistName

    /**
     * A null artwork URL becomes an empty string, and a null id throws.
     */
    private constructor(dbPodcast: PodcastEntity) : this(
            id = dbPodcast.id!!,
            name = dbPodcast.name,
            description = dbPodcast.description,
            artistName = dbPodcast.artist,
            artworkUrl = dbPodcast.artworkUrl ?: ""
    )

    private fun convertToDb(): PodcastEntity {
        // Arguments are positional, so their order must match the entity constructor's parameter
        // order.
        return PodcastEntity(
                id,
                name,
                artist,
                description,
                artworkUrl
        )
    }

    override fun getImageURL(): String {
            // Locale.US keeps the digits ASCII, and the format reuses its one argument to yield
            // 400x400b.
            val resolution = String.format(Locale.US, "%1\$dx%1\$db", 400)
            // Every size segment is rewritten, e.g. a/100x100bb.jpg becomes a/400x400bb.jpg. A URL
            // without such a segment is returned unchanged.
            return artworkUrl.replace("\\d+x\\d+b".toRegex(), resolution)
    }

    override fun getSubTitle(location: Coordinates?): String = artist

    override fun getTitle(): String = name

    /**
     * For example, id 42 gives Podcast:42.
     */
    override fun getMediaID(): String = "Podcast:${getObjectId()}"

    override fun getObjectId(): Long = id

    override fun getSelectedEntityType(): UserDataItem.EntityType = UserDataItem.EntityType.PODCAST

    override fun hashCode(): Int = id.hashCode()

    companion object {

        @JvmField
        val Queries: PodcastQueries = PodcastQueries()
    }

    class PodcastQueries {

        fun deleteById(daoSession: DaoSession, id: Long) {
            daoSession.podcastDao().deleteByKey(id)
        }

        fun findById(daoSession: DaoSession, id: Long): Podcast? {
            // Returns null when no row has this id.
            return daoSession.podcastDao().load(id)?.let {
                Podcast(it)
            }
        }

        /**
         * A null podcast is ignored, and an existing row with the same id is overwritten.
         */
        fun save(daoSession: DaoSession, podcast: Podcast?) {
            podcast?.let {
                daoSession.podcastDao().insertOrReplace(it.convertToDb())
            }
        }
    }
}
