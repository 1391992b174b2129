package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.db.greendao.StreamEntity
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamUrlsTest {
    @get:Rule
    val rig = StubServerRule()

    @Test
    fun aStationsStreamsDecodeToTheirUrlsWithTheirQueryParameters() {
        rig.sync()
        val items = Radio.findById(rig.database, 1)!!.getItems()

        val base = rig.server.baseUrl()
        assertEquals(
            listOf(base + "streams/1/high.mp3?app=countryradios&quality=high", base + "streams/1/low.aac"),
            items.map { it.pollNext()!!.url }
        )
        // Each queue carries its stream's id and is drained once read.
        assertEquals(listOf(1L, 2L), items.map(TrackQueue::getSequence))
        assertTrue(items.all { it.isDrained })
        assertTrue(Radio.findById(rig.database, 3)!!.getItems().isEmpty())
    }

    @Test
    fun malformedOrMissingParametersGiveNoEntries() {
        val entity = StreamEntity(1L, "", 0L, 0L, 1L, "not json")
        assertTrue(entity.parseEntries().isEmpty())
        val partial = StreamEntity(1L, "", 0L, 0L, 1L, """[{"key":"a"},{"key":"b","value":"2"},3]""")
        assertEquals(listOf("b" to "2"), partial.parseEntries().map { it.key to it.value })
    }
}
