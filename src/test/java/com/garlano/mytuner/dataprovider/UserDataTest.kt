package com.garlano.mytuner.dataprovider

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataManager
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataTest {
    @get:Rule
    val rig = StubServerRule()

    private var updates = 0
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updates++
        }
    }

    @Before
    fun setUp() {
        rig.sync()
        LocalBroadcaster.register(rig.app, receiver, "com.garlano.mytuner.events.USER_SELECTED_UPDATE")
    }

    /** The broadcast leaves from a thread of its own and lands on the main looper. */
    private fun awaitUpdates(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (updates < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(count, updates)
    }

    private fun radio(id: Long) = Radio.findById(rig.database, id)!!

    @Test
    fun favouritesAndRecentsAreStoredAndReadBackInOrderWithAnUpdateBroadcast() {
        val db = rig.database
        UserDataManager.addFavorite(rig.app, db, radio(1))
        UserDataManager.addFavorite(rig.app, db, radio(5))
        awaitUpdates(2)
        // The latest favourite has the highest order and comes first.
        assertEquals(listOf(5L to 2, 1L to 1), UserDataManager.getFavorites(db).map { it.playable.getObjectId() to it.order })
        assertTrue(UserDataManager.isFavorite(db, radio(1)))

        UserDataManager.addRecent(rig.app, db, radio(2))
        awaitUpdates(3)
        val recent = UserDataManager.findLastRecent(db, listOf(UserDataItem.EntityType.RADIO))!!
        assertEquals(2L, recent.playable.getObjectId())
        assertEquals(UserDataItem.SelectionType.RECENT, recent.selectionType)
        // A recent isn't a favourite.
        assertEquals(listOf(5L, 1L), UserDataManager.getFavorites(db).map { it.playable.getObjectId() })

        assertFalse(UserDataManager.toggleFavorite(rig.app, db, radio(5)))
        awaitUpdates(4)
        assertEquals(listOf(1L), UserDataManager.getFavorites(db).map { it.playable.getObjectId() })
    }

    @Test
    fun recentsKeepNinePerTypeAndAPodcastGoesWhenNothingNamesIt() {
        val db = rig.database
        for (id in listOf(1L, 2L, 3L, 5L, 6L, 7L, 8L)) UserDataManager.addRecent(rig.app, db, radio(id))
        assertEquals(7, UserDataManager.getRecent(db).size)
        val more = (100L..110L).map { Podcast(it, "P$it", null, "A", "") }
        more.forEach { UserDataManager.addRecent(rig.app, db, it) }
        // Radios and podcasts are trimmed apart: 7 radios and 9 of the 11 podcasts stay, and a
        // trimmed podcast's row goes with it.
        assertEquals(16, UserDataManager.getRecent(db).size)
        assertEquals(9L, db.podcastDao().count())

        val podcast = Podcast(200L, "Kept", "about", "Artist", "http://x/100x100b.jpg")
        UserDataManager.addFavorite(rig.app, db, podcast)
        assertEquals("Kept", Podcast.Queries.findById(db, 200L)!!.name)
        UserDataManager.removeFavorite(rig.app, db, podcast)
        assertNull(Podcast.Queries.findById(db, 200L))
        assertTrue(UserDataManager.getFavorites(db).isEmpty())
    }
}
