package com.zalrobex.sdk

import com.zalrobex.weplansdk.CdmaIdentity
import com.zalrobex.weplansdk.CellSource
import com.zalrobex.weplansdk.GsmCellIdentity
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.NrIdentity
import com.zalrobex.weplansdk.WcdmaIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Cell identities of the GSM, WCDMA, CDMA and NR radios as their serializers write and read them.
 * (LTE's identity and every radio's signal serializer are not in the build yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CellIdentitySerializationTest {

    private val gson = GsonFactory.create(
        listOf(GsmCellIdentity::class.java, WcdmaIdentity::class.java, CdmaIdentity::class.java, NrIdentity::class.java)
    )

    @Test
    fun eachRadiosIdentityRoundTrips() {
        val gsm = object : GsmCellIdentity {
            override val source = CellSource.Unknown
            override val cid = 4711
            override val lac = 1234
            override val mcc = 716
            override val mnc = 10
            override val arfcn = 62
            override val bsic = 7
            override val operatorNameShort: String? = "Op"
            override val operatorNameLong: String? = ""
        }
        val gsmBack = gson.fromJson(gson.toJsonTree(gsm, GsmCellIdentity::class.java), GsmCellIdentity::class.java)
        assertEquals(listOf(4711, 1234, 716, 10, 62, 7), listOf(gsmBack.cid, gsmBack.lac, gsmBack.mcc, gsmBack.mnc, gsmBack.arfcn, gsmBack.bsic))
        assertEquals("Op", gsmBack.operatorNameShort)
        // An empty operator name is not written and reads back as null.
        assertNull(gsmBack.operatorNameLong)

        val wcdma = object : WcdmaIdentity {
            override val source = CellSource.Unknown
            override val cid = 268435
            override val lac = 300
            override val mcc = 716
            override val mnc = 6
            override val psc = 211
            override val uarfcn = 10712
            override val operatorNameShort: String? = null
            override val operatorNameLong: String? = "Operator"
        }
        val wcdmaBack = gson.fromJson(gson.toJsonTree(wcdma, WcdmaIdentity::class.java), WcdmaIdentity::class.java)
        assertEquals(listOf(268435, 300, 211, 10712), listOf(wcdmaBack.cid, wcdmaBack.lac, wcdmaBack.psc, wcdmaBack.uarfcn))
        assertEquals("Operator", wcdmaBack.operatorNameLong)

        val cdma = object : CdmaIdentity {
            override val source = CellSource.Unknown
            override val basestationId = 55
            override val latitude = 1000
            override val longitude = -2000
            override val networkId = 3
            override val systemId = 4
            override val operatorNameShort: String? = null
            override val operatorNameLong: String? = null
        }
        val cdmaBack = gson.fromJson(gson.toJsonTree(cdma, CdmaIdentity::class.java), CdmaIdentity::class.java)
        assertEquals(listOf(55, 1000, -2000, 3, 4), listOf(cdmaBack.basestationId, cdmaBack.latitude, cdmaBack.longitude, cdmaBack.networkId, cdmaBack.systemId))

        val nr = object : NrIdentity {
            override val source = CellSource.Unknown
            override val mcc = 716
            override val mnc = 10
            override val nci = 68719476735L
            override val nrArfcn = 632628
            override val pci = 501
            override val tac = 70000
            override val bands = listOf(78, 41)
            override val additionalPlmnList = listOf("71617")
            override val operatorNameShort: String? = null
            override val operatorNameLong: String? = null
        }
        val nrJson = gson.toJsonTree(nr, NrIdentity::class.java).asJsonObject
        assertEquals("68719476735", nrJson["nciString"].asString)
        val nrBack = gson.fromJson(nrJson, NrIdentity::class.java)
        assertEquals(68719476735L, nrBack.nci)
        assertEquals(listOf(78, 41), nrBack.bands)
        assertEquals(listOf("71617"), nrBack.additionalPlmnList)
        assertEquals(632628, nrBack.nrArfcn)
    }

    @Test
    fun anUnknownCellIdLeavesTheCellFieldsOutAndTheyReadBackUnknown() {
        val gsm = object : GsmCellIdentity {
            override val source = CellSource.Unknown
            override val cid = Int.MAX_VALUE
            override val lac = 1234
            override val mcc = 716
            override val mnc = 10
            override val arfcn = 62
            override val bsic = 7
            override val operatorNameShort: String? = null
            override val operatorNameLong: String? = null
        }
        val json = gson.toJsonTree(gsm, GsmCellIdentity::class.java).asJsonObject
        assertFalse(json.has("lac"))
        val back = gson.fromJson(json, GsmCellIdentity::class.java)
        assertEquals(Int.MAX_VALUE, back.lac)
        assertEquals(Int.MAX_VALUE, back.arfcn)
        assertEquals(716, back.mcc)
    }
}
