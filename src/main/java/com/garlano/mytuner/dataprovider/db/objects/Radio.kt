/*
 * Wraps a database radio entity as a playable media object and groups the database lookups that
 * return radios. Instance properties read through to the entity. getItems turns the entity's
 * streams into track queues, appending each stream's entries to its URL as query parameters. The
 * query methods are reachable through the companion object as Radio.findById and so on. They build
 * greenDAO queries that mostly skip hidden radios and sort by ord, joining link tables for genres,
 * cities and radio lists. findNearby runs raw SQL over a box around a point, then reloads each
 * returned radio by id and drops duplicates.
 */
package com.garlano.mytuner.dataprovider.db.objects

import org.greenrobot.greendao.query.Join
import android.database.Cursor
import android.net.Uri
import androidx.collection.LongSparseArray
import com.garlano.mytuner.dataprovider.db.greendao.CityEntity
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity
import com.garlano.mytuner.dataprovider.db.greendao.IdPair
import com.garlano.mytuner.dataprovider.db.greendao.IdTriple
import com.garlano.mytuner.dataprovider.db.greendao.ItemLink
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import org.greenrobot.greendao.query.QueryBuilder
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Only subTitle is stored apart from the entity; the other properties are getters that read the
 * entity on every access, so changes made to the entity, such as the ord set in loadByRadioList,
 * show up through this wrapper.
 */
class Radio(val entity: RadioEntity, val subTitle: String? = null) : BaseMediaObject(), Playable {

    /**
     * The id is prefixed with a type tag, so a radio with id 42 gives "Radio:42".
     */
    override fun getMediaID(): String {
        return "Radio:$id"
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getObjectId(): Long {
        return id
    }

    override fun getSelectedEntityType(): UserDataItem.EntityType {
        return UserDataItem.EntityType.RADIO
    }

    override fun getSubTitle(coordinates: Coordinates?): String {
        // A subtitle given at construction, such as the city and frequency from findNearby, takes
        // priority over the localized one.
        if (!subTitle.isNullOrEmpty()) {
            return subTitle
        }
        return entity.localizedSubTitle(coordinates)
    }

    override fun getImageURL(): String {
        // Swaps the "/radios/" path segment for "/tvos_radios/", so a path ending in
        // /radios/abc.png becomes /tvos_radios/abc.png; a null image path gives an empty string
        // instead of null.
        return imagePath?.replace("/radios/", "/tvos_radios/") ?: ""
    }

    override fun getTitle(): String {
        return name
    }

    override fun getItems(): List<TrackQueue> {
        // greenDAO reloads a reset to-many relation from the database on its next access, so
        // streams is read fresh here rather than from a cached list.
        entity.resetStreams()
        val streams = entity.streams
        if (streams.isNullOrEmpty()) return emptyList()

        return streams.map {
            // Each stream's decoded URL is parsed, and every key/value pair from parseEntries is
            // added as a query parameter, which Uri.Builder encodes.
            val uriBuilder = Uri.parse(it.decodeUrl()).buildUpon()
            it.parseEntries().forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }
            // One TrackQueue per stream, keyed by the stream's id and keeping the stream order;
            // with no streams the result is empty.
            TrackQueue(it.id, EpisodeUrl(uriBuilder.build().toString()))
        }.toList()
    }

    /**
     * Identity is the id alone. subTitle is ignored, which lets findNearby deduplicate radios.
     */
    override fun equals(other: Any?): Boolean {
        return other is Radio && id == other.id
    }

    /**
     * Hashes the id alone to match equals, which the set in findNearby relies on to keep one entry
     * per radio.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    val id: Long
        get() = entity.id

    val imagePath: String?
        get() = entity.imagePath

    val slug: String?
        get() = entity.slug

    val name: String
        get() = entity.name

    val countryId: Long
        get() = entity.countryId

    /**
     * Only the exact status "UNAVAILABLE" counts; a null or differently cased status gives false.
     */
    val isUnavailable: Boolean
        get() = "UNAVAILABLE" == entity.status

    val ord: Long
        get() = entity.ord

    /**
     * Declared open so that its query methods can be inherited by the companion object below.
     */
    open class RadioQueries {
        /**
         * The limit is always applied here, unlike the methods below that treat -1 as no limit.
         */
        fun findAny(daoSession: DaoSession, limit: Int): List<Radio> {
            val builder = daoSession.radioDao.queryBuilder()
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord)
                .limit(limit)

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun findByCountry(daoSession: DaoSession, countryId: Long, limit: Int): List<Radio> {
            val builder = daoSession.radioDao.queryBuilder()
                .where(GDAORadioDao.Properties.Country.eq(countryId))
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord)

            // A limit of -1 means no limit; any other value, including 0, is passed to the query.
            if (limit != -1) {
                builder.limit(limit)
            }

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun findNearbyInCountry(
            daoSession: DaoSession,
            countryID: Long,
            coorinates: Coordinates?,
            limit: Int
        ): List<Radio> {
            val country: Country? = Country.findById(daoSession, countryID)
            // The nearest-station path is tried only when the country exists, is shown in lists
            // and coordinates are known.
            if (country != null && country.isShownInList && coorinates != null) {
                val nearestStation: NearestStation? =
                    NearestStation.queries.findNearest(daoSession, coorinates)
                if (nearestStation != null && nearestStation.stationId == countryID) {
                    val radios: List<Radio> =
                        findByGenre(daoSession, nearestStation.updatedTime, limit)
                    return radios
                }
            }
            // Any case not returned above falls back to the country's visible radios in ord order.
            return findByCountry(daoSession, countryID, limit)
        }

        fun findByGenre(daoSession: DaoSession, stateId: Long, limit: Int): List<Radio> {
            val dao = daoSession.radioDao
            // distinct is needed because the city join yields one row per radio-city pair, so a
            // radio in two matching cities would otherwise appear twice.
            val builder =
                dao.queryBuilder().distinct().where(GDAORadioDao.Properties.Hidden.eq(false))
                    .orderAsc(GDAORadioDao.Properties.Ord)

            if (limit != -1) {
                builder.limit(limit)
            }

            // The inner join links radios to ItemLink rows through their Radio property; the outer
            // join goes from each link's City to the city's Id, so the State filter applies to the
            // cities that the radio is linked to.
            builder.join(
                builder.join(ItemLink::class.java, GDAORadioCityDao.Properties.Radio) as Join<*, RadioEntity>,
                GDAORadioCityDao.Properties.City,
                CityEntity::class.java,
                GDAOCityDao.Properties.Id
            )
                .where(
                    GDAOCityDao.Properties.State.eq(
                        stateId
                    )
                )

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun findTopByCountry(daoSession: DaoSession, countryId: Long, limit: Int): List<Radio> {
            val builder = daoSession.radioDao.queryBuilder()
                .where(GDAORadioDao.Properties.Country.notEq(countryId))
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord)
            if (limit != -1) {
                builder.limit(limit)
            }

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun loadByGenre(daoSession: DaoSession, radioId: Long, countryId: Long, limit: Int): List<Radio> {
            // First step: the ids of every genre linked to the given radio, taken from the second
            // id of each link row.
            val relatedGenresIds = daoSession.radioGenreDao.queryBuilder()
                .where(GDAORadioGenreDao.Properties.Radio.eq(radioId))
                .list()
                .map { it.secondId }

            val builder = daoSession.radioDao.queryBuilder()
                .distinct()
                .where(
                    GDAORadioDao.Properties.Hidden.eq(false),
                    GDAORadioDao.Properties.Id.notEq(radioId),
                    GDAORadioDao.Properties.Country.eq(countryId)
                )
                .orderAsc(GDAORadioDao.Properties.Ord)
                .limit(limit)

            // Second step: visible radios of the same country, excluding the given radio, that
            // share at least one of those genres.
            builder.join(GDAORadioDao.Properties.Id, IdPair::class.java, GDAORadioGenreDao.Properties.Radio)
                .where(GDAORadioGenreDao.Properties.Genre.`in`(relatedGenresIds))

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun findInRange(daoSession: DaoSession, cId: Long, gId: Long?, anyCId: Long?): List<Radio> {
            val builder = daoSession.radioDao.queryBuilder()
                .where(GDAORadioDao.Properties.Country.notEq(cId))
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord)

            // Each where call is ANDed with the conditions already on the builder, not ORed.
            if (anyCId != null) {
                builder.where(GDAORadioDao.Properties.Country.eq(anyCId))
            }

            // Without a genre id no join is made, so genre plays no part in the filter.
            if (gId != null) {
                builder.join(GDAORadioDao.Properties.Id, IdPair::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(gId))
            }

            return builder.list().mapNotNull { it?.let(::Radio) }
        }

        fun loadByRadioList(daoSession: DaoSession, radioListId: Long, limit: Int): List<Radio> {
            // Radio id -> value later stored as that radio's ord
            val map = LongSparseArray<Long>()
            val listDetailDao = daoSession.radioListDetailDao
            val query = listDetailDao.queryBuilder().where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            query.listIterator().use { details ->
                while (details.hasNext()) {
                    val detail = details.next()
                    // Keys the detail row's id by the radio it refers to; if a radio appears twice
                    // in the list, the later detail id replaces the earlier one.
                    map.put(detail.firstRef, detail.id)
                }
            }
            val radioDao = daoSession.radioDao
            val builder = radioDao.queryBuilder()
            builder.join(GDAORadioDao.Properties.Id, IdTriple::class.java, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            // Any negative limit means no limit here.
            if (limit >= 0) {
                builder.limit(limit)
            }

            val list: MutableList<Radio> = ArrayList()
            builder.listIterator().use { radios ->
                while (radios.hasNext()) {
                    val radioEntity = radios.next()
                    // The detail id replaces the entity's own ord, so the sort below follows the
                    // order of the list's detail rows rather than the global ord.
                    radioEntity.ord = map.get(radioEntity.id)
                    // Hidden radios are dropped after the query limit has been applied, so fewer
                    // than limit radios may come back.
                    if (radioEntity.hidden == false)
                        list.add(Radio(radioEntity))
                }
            }
            // Ascending by the ord set above; for example, radios whose detail ids are 7, 3 and 5
            // come out in the order 3, 5, 7.
            return list.sortedWith(::compareByOrd)
        }

        fun findByNameAndCountry(daoSession: DaoSession?, name: String, country: Country): Radio? {
            // A null session gives null rather than an exception.
            val dao = daoSession?.radioDao ?: return null
            val builder: QueryBuilder<RadioEntity> = dao.queryBuilder().orderAsc(GDAORadioDao.Properties.Ord).limit(1)
            // Splits on runs of whitespace and drops trailing empty pieces, so an empty name
            // yields no words and adds no condition, and then the first radio by ord in any
            // country is returned.
            val split: Array<String> = name.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val wordCount = split.size

            for (index in 0 until wordCount) {
                val word = split[index]
                // Apostrophes are removed and the word is wrapped in % for a substring LIKE match;
                // "Rock'n" becomes the pattern %Rockn%.
                val wordNoApos = word.replace("'", "")
                val query =
                    String.format("%%%s%%", *arrayOf<Any?>(wordNoApos))
                // The conditions from each pass are ANDed, so "Radio Rock" needs both %Radio% and
                // %Rock% in the name, within the given country.
                builder.where(
                    GDAORadioDao.Properties.Country.eq(country.id),
                    GDAORadioDao.Properties.Name.like(query)
                )
            }
            // Returns the first non-null entity; the limit of 1 means at most one row is checked.
            for (radioEntity in builder.list()) {
                val radio = if (radioEntity != null) Radio(radioEntity) else null
                if (radio != null) {
                    return radio
                }
            }
            return null
        }

        fun findById(daoSession: DaoSession, id: Long): Radio? {
            // load returns null for an unknown id, which is passed on as null.
            val radioEntity = daoSession.radioDao.load(id) ?: return null
            return Radio(radioEntity)
        }

        fun findBySlug(daoSession: DaoSession, regionalSlug: String): Radio? {
            // Matches the regional slug column exactly; unique returns null when there is no row.
            val radioEntity = daoSession.radioDao.queryBuilder()
                .where(GDAORadioDao.Properties.Regional_slug.eq(regionalSlug))
                .limit(1)
                .unique() ?: return null
            return Radio(radioEntity)
        }

        fun countForCountry(daoSession: DaoSession, countryId: Long): Long {
            val queryBuilder = daoSession.radioDao.queryBuilder()
                .distinct()
                .where(GDAORadioDao.Properties.Country.eq(countryId))
                .where(GDAORadioDao.Properties.Hidden.eq(false))
            // count returns the number of visible radios in the country without loading the
            // entities.
            return queryBuilder.count()
        }

        fun countForGenre(daoSession: DaoSession, countryId: Long, genreId: Long): Long {
            val queryBuilder = daoSession.radioDao.queryBuilder().distinct()
                .where(GDAORadioDao.Properties.Country.notEq(countryId))
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord)

            queryBuilder.join(GDAORadioDao.Properties.Id, IdPair::class.java, GDAORadioGenreDao.Properties.Radio)
                .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
            // Counts the radios matched by the country, hidden and genre conditions; the orderAsc
            // call has no effect on a count.
            return queryBuilder.count()
        }

        fun countForEntry(daoSession: DaoSession, radioListId: Long): Long {
            val queryBuilder = daoSession.radioDao.queryBuilder().where(GDAORadioDao.Properties.Hidden.eq(false))

            queryBuilder.join(GDAORadioDao.Properties.Id, IdTriple::class.java, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
            // Counts visible radios that have a detail row in the given list; a radio listed twice
            // is counted once for each row, since no distinct is set.
            return queryBuilder.count()
        }

        fun findNearby(daoSession: DaoSession, coordinates: Coordinates, limit: Int): List<Radio> {
            // The search box is 20 degrees of longitude on each side of the point.
            val min = coordinates.longitude - 20.0
            val max = 20.0 + coordinates.longitude

            // Split the query into two: normal and wrapped around the 180th meridian
            val cursor: Cursor?
            cursor = if (min > -180.0 && max < 180.0) {
                queryNearbyNarrow(daoSession, coordinates, limit)
            } else {
                queryNearbyWrapped(daoSession, coordinates, limit)
            }

            if (cursor != null) {
                try {
                    // One query is built with a placeholder id and reused for every row, with
                    // parameter 0 set to each radio id in turn.
                    val builder = daoSession.radioDao.queryBuilder()
                        .where(GDAORadioDao.Properties.Id.eq(0))
                    val query = builder.build()
                    // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                    // loop is skipped and an empty list is returned.
                    cursor.moveToFirst()
                    // The SQL yields one row per radio-city pair, so a radio can appear several
                    // times; a linked set keeps the first, nearest, entry and its subtitle, and
                    // keeps the row order.
                    val set = mutableSetOf<Radio>()
                    while (!cursor.isAfterLast) {
                        val radioId = cursor.getLong(0)
                        val subTitle = cursor.getString(1)
                        query.setParameter(0, radioId)
                        val entity = query.unique()
                        if (entity != null) {
                            set.add(Radio(entity, subTitle))
                        }
                        cursor.moveToNext()
                    }
                    // The SQL limit counts rows, not radios, so after deduplication the list can
                    // be shorter than limit.
                    return set.toList()
                } finally {
                    // The cursor is closed on every exit from the try block, including when a
                    // reload throws.
                    cursor.close()
                }
            } else {
                // A null cursor is turned into an exception instead of an empty result.
                throw RuntimeException("getClosest() radio can't return null!")
            }
        }

        fun queryNearbyNarrow(daoSession: DaoSession, coordinates: Coordinates, limit: Int): Cursor? {
            val maxLat = 20.0 + coordinates.latitude
            // Latitude bounds are clamped to ±90 and longitude bounds to ±180; for example,
            // latitude 80 gives the range 60..90.
            val maxLatClamped = min(maxLat, 90.0)

            val minLat = coordinates.latitude - 20.0
            val minLatClamped = max(minLat, -90.0)

            val maxLong = 20.0 + coordinates.longitude
            val maxLongClamped = min(maxLong, 180.0)

            val minLong = coordinates.longitude - 20.0
            val minLongClamped = max(minLong, -180.0)

            // cos² of the latitude scales the squared longitude difference so that a degree of
            // longitude weighs less toward the poles; at latitude 60 the factor is 0.25, so 10
            // degrees of longitude counts like 5 of latitude.
            val pow = cos(Math.toRadians(coordinates.latitude)).pow(2.0)

            // Each row holds the radio id and the city name, followed by " - " and the frequency
            // when the frequency is not empty; rows are sorted by the scaled squared distance,
            // with ord breaking ties.
            return daoSession.database.rawQuery(
                "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\n" +
                        "FROM radio r\n" +
                        "INNER JOIN radios_cities rc ON rc.radio=r.id\n" +
                        "INNER JOIN city c ON rc.city=c.id\n" +
                        "WHERE NOT r.hidden\n" +
                        "    AND c.latitude>?1\n" +
                        "    AND c.latitude<?2\n" +
                        "    AND c.longitude>?3\n" +
                        "    AND c.longitude<?4\n" +
                        "ORDER BY (ABS(?5-c.latitude) * ABS(?5-c.latitude)) + (ABS(?6-c.longitude) * ABS(?6-c.longitude)) * ?7 ASC, r.ord ASC\n" +
                        "LIMIT ?8",
                arrayOf(
                    minLatClamped.toString(),
                    maxLatClamped.toString(),
                    minLongClamped.toString(),
                    maxLongClamped.toString(),
                    coordinates.latitude.toString(),
                    coordinates.longitude.toString(),
                    pow.toString(),
                    limit.toString()
                )
            )
        }

        fun queryNearbyWrapped(daoSession: DaoSession, coordinates: Coordinates, limit: Int): Cursor? {
            val maxLat = 20.0 + coordinates.latitude
            val maxLatClamped = min(maxLat, 90.0)

            val minLat = coordinates.latitude - 20.0
            val minLatClamped = max(minLat, -90.0)

            var maxLong = 20.0 + coordinates.longitude
            var minLong = coordinates.longitude - 20.0
            val wrapLong1: Double
            val wrapLong2: Double

            // Box past +180: at longitude 170 the ranges become -180..-170 and 150..180.
            if (maxLong > 180.0) {
                wrapLong1 = minLong
                wrapLong2 = 180.0
                minLong = -180.0
                maxLong -= 360.0
            } else if (minLong < -180.0) {
                wrapLong1 = minLong + 360.0
                wrapLong2 = 180.0
                minLong = -180.0
            } else {
                // Reached when a bound sits exactly on ±180; at longitude 160 both ranges are
                // 140..180, which amounts to a single range.
                wrapLong1 = minLong
                wrapLong2 = maxLong
            }

            val pow = cos(Math.toRadians(coordinates.latitude)).pow(2.0)

            return daoSession.database.rawQuery(
                "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\n" +
                        "FROM radio r\n" +
                        "INNER JOIN radios_cities rc ON rc.radio=r.id\n" +
                        "INNER JOIN city c ON rc.city=c.id\n" +
                        "WHERE NOT r.hidden\n" +
                        "    AND c.latitude>?1\n" +
                        "    AND c.latitude<?2\n" +
                        "    AND (c.longitude BETWEEN ?3 AND ?4 OR c.longitude BETWEEN ?5 AND ?6) \n" +
                        "ORDER BY (ABS(?7 - c.latitude) * ABS(?7 - c.latitude)) + (ABS(?8 - c.longitude) * ABS(?8 - c.longitude)) * ?9 ASC, r.ord ASC\n" +
                        "LIMIT ?10",
                arrayOf(
                    minLatClamped.toString(),
                    maxLatClamped.toString(),
                    minLong.toString(),
                    maxLong.toString(),
                    "$wrapLong1",
                    "$wrapLong2",
                    coordinates.latitude.toString(),
                    coordinates.longitude.toString(),
                    "$pow",
                    limit.toString()
                )
            )
        }

        private fun compareByOrd(first: Radio, second: Radio): Int {
            return first.ord.compareTo(second.ord)
        }

        fun countByIds(daoSession: DaoSession, ids: List<Long>): HashMap<Long, Radio> {
            val map = HashMap<Long, Radio>()
            val window = 100
            // Ids are looked up 100 at a time; 250 ids make the chunks 0..99, 100..199 and
            // 200..249, and ids with no row are left out of the map.
            for (start in ids.indices step window) {
                val end = start + window
                val chunk = ids.subList(start, end.coerceAtMost(ids.size))
                val entities = daoSession.radioDao
                    .queryBuilder()
                    .where(GDAORadioDao.Properties.Id.`in`(chunk))
                    .list()
                for (radioEntity in entities) {
                    if (radioEntity != null) {
                        map[radioEntity.id] = Radio(radioEntity)
                    }
                }
            }
            return map
        }

        fun findByIds(daoSession: DaoSession, ids: List<Long>): List<Radio> {
            val map = countByIds(daoSession, ids)
            // Keeps the order of the input ids, skips ids with no radio and repeats a radio when
            // its id is given twice.
            return ids.mapNotNull { map[it] }
        }
    }

    /**
     * Lets callers use the query methods directly on Radio, without creating a RadioQueries
     * instance.
     */
    companion object : RadioQueries()
}
