package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerSettingsTest {
    @Test
    fun aSavedAddressWinsOverTheResource() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("http://127.0.0.1:8765/api/", ServerSettings.get(app, ServerSettings.API_URL))

        ServerSettings.set(app, ServerSettings.API_URL, "http://127.0.0.1:40000/api/")
        assertEquals("http://127.0.0.1:40000/api/", ServerSettings.get(app, ServerSettings.API_URL))
        assertEquals("http://127.0.0.1:8765/songs/", ServerSettings.get(app, ServerSettings.SONG_SEARCH_URL))
    }
}
