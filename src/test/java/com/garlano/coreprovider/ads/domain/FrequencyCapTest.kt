package com.garlano.coreprovider.ads.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrequencyCapTest {

    @Test
    fun remoteCapsParseFromAnObjectOrAnArrayAndBadEntriesAreSkipped() {
        assertEquals(
            listOf(RemoteFrequencyCap(true, null, 3, 30, CapPeriod.MINUTES)),
            RemoteFrequencyCap.parseList("""{"adUnit":"all","maxImpressions":3,"capPeriodValue":30,"capPeriod":"minutes"}""")
        )
        val caps = RemoteFrequencyCap.parseList(
            """[{"adUnit":"unit-a","maxImpressions":2,"capPeriodValue":1,"capPeriod":"DAYS"},
                {"adUnit":"unit-b","maxImpressions":2,"capPeriod":"DAYS"},
                {"adUnit":" ","maxImpressions":2,"capPeriodValue":1,"capPeriod":"DAYS"},
                {"adUnit":"unit-c","maxImpressions":2,"capPeriodValue":1,"capPeriod":"weeks"}]"""
        )
        assertEquals(listOf("unit-a", "unit-c"), caps.map { it.adUnit })
        assertEquals(CapPeriod.NO_CAPS, caps[1].capPeriod)
        assertFalse(caps[1].isCapEnabled())
        assertEquals(emptyList<RemoteFrequencyCap>(), RemoteFrequencyCap.parseList("{oops"))
    }

    @Test
    fun aCounterExpiresAtTheEndOfItsPeriodAndNeverCountsPastItsMaximum() {
        val cap = RemoteFrequencyCap(false, "unit", 2, 2, CapPeriod.HOURS)
        val counter = FrequencyCapPrefsCounter.createFromCap(cap, 1_000)!!
        assertEquals(1_000 + 7_200_000L, counter.timeExpirationMs)
        assertFalse(counter.isExpired(7_200_999))
        assertTrue(counter.isExpired(7_201_000))

        val full = counter.incrementImpressions().incrementImpressions().incrementImpressions()
        assertEquals(2, full.currentImpressions)
        assertTrue(full.isCapReached())
        assertNull(FrequencyCapPrefsCounter.createFromCap(RemoteFrequencyCap.NO_CAP, 1_000))

        assertEquals(full, FrequencyCapPrefsCounter.fromJson(FrequencyCapPrefsCounter.toJson(full)))
        assertNull(FrequencyCapPrefsCounter.fromJson("""{"time_start_ms":1,"time_expiration_ms":2,"max_impressions":3}"""))
    }
}
