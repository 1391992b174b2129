package de.pellatec.truth

import android.app.Application
import android.location.Location
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoTruthModelTest {

    @Test
    fun areaConfigExpandsEachPostalCodeIntoGeohashCells() {
        val config = JsonParser.parseString(
            """[{"gh":"u33","cc":"DE","pc":[{"10115":["d","e"]},{"10117":[]},7]}, 5, {"gh":"u34"}, {"gh":"u35","cc":"AT","pc":[]}]"""
        ).asJsonArray

        val entries = LocationJsonParser.parseLocationArray(config).map { it as LocationEntry }

        assertEquals(listOf("u33d", "u33e", "u33", "u35"), entries.map { it.geohash })
        assertEquals(listOf("10115", "10115", "10117", null), entries.map { it.postalCode })
        assertEquals(listOf("DE", "DE", "DE", "AT"), entries.map { it.countryCode })
    }

    @Test
    fun payloadOfTheInertTrackerIsSerializedWithTheEntrysCodes() {
        val tracker = NoOpLocationTracker()
        val entry = LocationEntry(0L, "DE", "u33d", "10115", 1L)
        val payload = tracker.toPayload(Location("test"), tracker.locationRequest, tracker.locationState, entry)

        val json = ModelJsonMapper.toJsonObject(payload)

        assertEquals("10115", json.get("postal_code").asString)
        assertEquals("DE", json.get("country").asString)
        assertEquals(Double.MAX_VALUE, json.get("latitude_coarse").asDouble, 0.0)
        assertEquals(0, json.get("connection_status").asInt)
        // Without an entry the codes are written as JSON null, not left out
        val bare = ModelJsonMapper.toJsonObject(tracker.toPayload(Location("test"), tracker.locationRequest, tracker.locationState, null))
        assertTrue(bare.has("postal_code") && bare.get("postal_code").isJsonNull)
    }
}
