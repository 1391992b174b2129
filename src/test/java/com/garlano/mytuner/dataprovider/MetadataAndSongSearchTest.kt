package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.MetadataApi
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetadataAndSongSearchTest {
    @get:Rule
    val rig = StubServerRule()

    @Test
    fun nowPlayingComesFromASignedRequest() {
        MetadataApi.initialize(rig.app, "secret-key", rig.moshi)

        // Station 1 plays a 200 s song then a 180 s one: at 250 s, the second.
        val playing = MetadataApi.fetchRadioMetadata("countryradios", 1L, 250L, "device-1")!!
        assertEquals("Cumbia del Sol", playing.trackName)
        assertEquals("Grupo Arequipa - Cumbia del Sol", playing.metadata)
        assertFalse(playing.noMetadataAvailable)

        val request = rig.server.received().last { it.path.startsWith("/metadata/") }
        val file = "/metadata/v1/metadata-api/apps/metadata?app_codename=countryradios&radio_ids=1&time=250"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("secret-key".toByteArray(), "HmacSHA256")) }
        val signature = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("countryradios:device-1:$file".toByteArray()))
        assertEquals("HMAC countryradios:device-1:$signature", request.headers["authorization"])
        // The device token travels only inside the signature.
        assertFalse(request.headers.containsKey("x-devicetoken"))

        // A station that sends nothing.
        assertTrue(MetadataApi.fetchRadioMetadata("countryradios", 2L, 250L, "device-1")!!.noMetadataAvailable)
    }

    @Test
    fun songSearchGivesTheTrackWithLargerArtwork() {
        val song = AppleSongsAPI.searchTrack("los andes cielo", "pr")!!
        assertEquals(5001L, song.id)
        assertEquals(rig.server.baseUrl() + "images/songs/5001/400x400bb.jpg", song.artwork)
        // "pr" is searched as "us".
        assertEquals("us", rig.server.received().last().query["country"])

        assertNull(AppleSongsAPI.searchTrack("no such song", "pe"))
        val requests = rig.server.received().size
        assertNull(AppleSongsAPI.searchTrack("", "pe"))
        assertEquals(requests, rig.server.received().size)
    }

    @Test
    fun noMetadataWhenTheServerIsGone() {
        MetadataApi.initialize(rig.app, "secret-key", rig.moshi)
        rig.server.close()

        assertNull(MetadataApi.fetchRadioMetadata("countryradios", 1L, 250L, "device-1"))
        assertNull(AppleSongsAPI.searchTrack("los andes", "pe"))
    }
}
