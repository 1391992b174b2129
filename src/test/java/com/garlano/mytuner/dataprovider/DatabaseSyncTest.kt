package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SettingsStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseSyncTest {
    @get:Rule
    val rig = StubServerRule()

    private fun serverTimestamp() =
        SettingsStore.getLongSetting(rig.database, ApiClient.SERVER_TIMESTAMP, 0L)

    @Test
    fun aFirstSyncFillsTheDatabaseAndASecondBringsOnlyTheChanges() {
        rig.sync()

        assertEquals(8L, rig.database.radioDao.count())
        assertEquals(4L, rig.database.getGDAOCountryDao().count())
        assertEquals(9L, rig.database.getRadioCityDao().count())
        assertEquals(rig.server.serverTimestamp(), serverTimestamp())
        assertEquals("es", SettingsStore.getStringSetting(rig.database, ApiClient.CURRENT_LOCALE))
        // A setting row of the sync lands in the same settings table.
        assertEquals(28800L, SettingsStore.getLongSetting(rig.database, "setting_key.network_requests.updated_data.time_interval", 0L))

        rig.server.put("radio", JSONObject("""{"id":9,"name":"Nueva Lima","slug":"nueva-lima","regional_slug":"pe/nueva-lima",
            "image_path":"","status":"OK","country":1,"ord":5,"hidden":false}"""))
        rig.server.delete("radio", 6)
        // A row the server doesn't resend keeps its local value.
        rig.database.database.execSQL("UPDATE radio SET name=? WHERE id=?", arrayOf<Any>("Local name", 1L))
        val stored = serverTimestamp()
        ApiClient.syncDatabase(rig.database, stored, "countryradios", "1.0", "es")

        val request = rig.server.received().last { it.path == "/api/v1/database" }
        assertEquals(stored.toString(), request.query["since"])
        assertEquals("Local name", Radio.findById(rig.database, 1)!!.name)
        assertEquals("Nueva Lima", Radio.findById(rig.database, 9)!!.name)
        assertNull(Radio.findById(rig.database, 6))
        assertEquals(8L, rig.database.radioDao.count())
        assertEquals(rig.server.serverTimestamp(), serverTimestamp())
    }

    @Test
    fun aFailedSyncThrowsAndKeepsTheStoredTimestamp() {
        rig.sync()
        val stored = serverTimestamp()
        rig.server.close()

        try {
            ApiClient.syncDatabase(rig.database, stored, "countryradios", "1.0", "es")
            fail("a sync without a server must throw")
        } catch (expected: Exception) {
        }
        assertEquals(stored, serverTimestamp())
        assertNotNull(Radio.findById(rig.database, 1))
    }

    @Test
    fun aMissingOrUnreadableSettingGivesTheDefault() {
        val db = rig.database
        assertEquals(7L, SettingsStore.getLongSetting(db, "no.such.key", 7L))
        SettingsStore.putStringSetting(db, "k", "")
        assertEquals(7L, SettingsStore.getLongSetting(db, "k", 7L))
        SettingsStore.putStringSetting(db, "k", "42")
        assertEquals(42L, SettingsStore.getLongSetting(db, "k", 7L))
        assertEquals(1L, db.getGDAOSettingsDao().count())
    }
}
