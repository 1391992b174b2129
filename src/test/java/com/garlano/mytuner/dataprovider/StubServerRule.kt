package com.garlano.mytuner.dataprovider

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.api.ServerSettings
import com.garlano.mytuner.dataprovider.db.DatabaseManager
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.squareup.moshi.Moshi
import org.junit.rules.ExternalResource
import stubserver.ApiServer

/**
 * Starts the stand-in server, points the data layer's server settings at it, initializes the API
 * client as the app does and opens the station database.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: ApiServer
    lateinit var app: Application
    lateinit var database: DaoSession
    val moshi: Moshi = Moshi.Builder().build()

    override fun before() {
        server = ApiServer.start()
        app = RuntimeEnvironment.getApplication()
        ServerSettings.set(app, ServerSettings.API_URL, server.apiUrl())
        ServerSettings.set(app, ServerSettings.METADATA_URL, server.metadataUrl())
        ServerSettings.set(app, ServerSettings.SONG_SEARCH_URL, server.songSearchUrl())
        ApiClient.initialize(app, moshi)
        database = DatabaseManager.createDaoSession(app)
    }

    override fun after() {
        database.database.close()
        server.close()
    }

    /** A first database sync, as the app's sync service runs it. */
    fun sync() {
        ApiClient.syncDatabase(database, 0L, "countryradios", "1.0", "es")
    }
}
