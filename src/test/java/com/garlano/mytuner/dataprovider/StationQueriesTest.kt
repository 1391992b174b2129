package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.db.objects.Coordinates
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Genre
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.RadioListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The station queries as the repositories call them, on the synced stand-in database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationQueriesTest {
    @get:Rule
    val rig = StubServerRule()

    @Before
    fun sync() = rig.sync()

    private fun ids(radios: List<Radio>) = radios.map { it.id }

    @Test
    fun stationsByCountryGenreRegionListIdsAndSlug() {
        val db = rig.database
        val peru = Country.findByCode(db, "pe")!!
        // Visible stations of the country by order; the hidden one is left out.
        assertEquals(listOf(1L, 2L, 3L), ids(Radio.findByCountry(db, peru.id, -1)))
        assertEquals(listOf(1L), ids(Radio.findAny(db, 1)))
        // A region (state): Radio Lima Pop plays in two Lima cities and comes once.
        assertEquals(listOf(1L, 2L), ids(Radio.findByGenre(db, 1L, -1)))
        // The world's top: every other country's stations.
        val top = ids(Radio.findTopByCountry(db, peru.id, 1000))
        assertEquals(setOf(5L, 7L, 8L), top.take(3).toSet())
        assertEquals(6L, top.last())
        // Other countries' Pop stations, then only Fiji's.
        assertEquals(setOf(7L, 8L), ids(Radio.findInRange(db, peru.id, 1L, null)).toSet())
        assertEquals(listOf(7L), ids(Radio.findInRange(db, peru.id, 1L, 3L)))
        // By ids: the caller's order, unknown ids dropped, repeats kept.
        assertEquals(listOf(5L, 1L, 1L), ids(Radio.findByIds(db, listOf(5L, 1L, 99L, 1L))))
        assertEquals(5L, Radio.findBySlug(db, "cl/santiago-rock")!!.id)
        assertNull(Radio.findBySlug(db, "cl/none"))
        assertEquals(3L, Radio.findByNameAndCountry(db, "arequipa cumbia", peru)!!.id)
        assertTrue(Radio.findById(db, 6)!!.isUnavailable)

        // Top lists: only lists with a visible station, by rank; a list's stations in list order.
        assertEquals(listOf("Top 40", "Tropical"), RadioListItem.getAll(db).map { it.name })
        assertEquals(listOf(2L, 1L), ids(Radio.loadByRadioList(db, 1L, -1)))
        assertEquals(2L, Radio.countForEntry(db, 1L))
        assertTrue(RadioListItem.isEmpty(db))

        assertEquals(listOf("Chile", "Fiji", "Peru"), Country.findAll(db).map { it.name })
        // The world screens: the other listed countries with visible stations, the genres of the
        // other countries' stations and their counts.
        assertEquals(listOf("Chile", "Fiji"), Country.getCountriesWithVisibleRadios(db, peru.id).map { it.name })
        assertEquals(listOf("News", "Pop", "Rock"), Genre.findByCountry(db, peru.id).map { it.name })
        // The cached query takes each call's country: from Chile, Rock is home.
        assertEquals(listOf("Cumbia", "News", "Pop"), Genre.findByCountry(db, 2L).map { it.name })
        assertEquals(2L, Radio.countForGenre(db, peru.id, 1L))
        assertEquals(3L, Radio.countForCountry(db, peru.id))
        // Stations like Radio Lima Pop (a genre in common) in the same country, not itself.
        assertEquals(listOf(3L), ids(Radio.loadByGenre(db, 1L, peru.id, 10)))
    }

    @Test
    fun stationsNearAPointUseTheBoxAndItsWrapAtThe180thMeridian() {
        val db = rig.database
        // Near Lima: Lima's stations first, with the city and frequency as subtitle.
        val nearLima = Radio.findNearby(db, Coordinates(-12.05, -77.05), 10)
        assertEquals(1L, nearLima.first().id)
        assertEquals("Lima - 95.5", nearLima.first().getSubTitle(null))
        assertFalse(ids(nearLima).contains(7L))
        // Near Suva (178.4 E) the box crosses the meridian and reaches Apia (171.8 W).
        val nearSuva = Radio.findNearby(db, Coordinates(-18.1, 178.4), 10)
        assertEquals(listOf(7L, 8L), ids(nearSuva))
        // And from the other side.
        assertEquals(listOf(8L, 7L), ids(Radio.findNearby(db, Coordinates(-13.8, -171.8), 10)))
        // In a listed country the user's state gives the stations: Arequipa's.
        val peru = Country.findByCode(db, "pe")!!
        assertEquals(listOf(3L), ids(Radio.findNearbyInCountry(db, peru.id, Coordinates(-16.4, -71.5), 10)))
        // Without a point, the country's stations.
        assertEquals(listOf(1L, 2L, 3L), ids(Radio.findNearbyInCountry(db, peru.id, null, 10)))
        assertEquals("Peru", Country.findByKey(db, Coordinates(-12.0, -77.0))!!.name)
    }
}
