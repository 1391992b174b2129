package com.quabebex.client

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import com.quabebex.client.datacollectors.collectCellInfo
import com.quabebex.client.models.CustomCellInfo
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CellInfoCollectorTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun offerCells() {
        val lte = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(1)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("214").setMnc("07").setCi(1234).setPci(7).setTac(99).setEarfcn(1850).build())
            .build()
        val gsm = CellInfoGsmBuilder.newBuilder().setRegistered(false)
            .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("214").setMnc("x").setLac(5).setCid(6).build())
            .build()
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setAllCellInfo(listOf(lte, gsm))
    }

    @Test
    fun cellsAreCollectedInOrderAndSerializedUnderTheirKeys() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        offerCells()

        val cells = collectCellInfo(app)

        assertEquals(2, cells.size)
        val lte = cells[0] as CustomCellInfo.Lte
        assertTrue(lte.IsRegistered)
        assertEquals(214, lte.Details.mcc)
        assertEquals(7, lte.Details.mnc) // "07" loses its leading zero
        val gsm = cells[1] as CustomCellInfo.Gsm
        assertEquals(-1, gsm.Details.mnc) // a non-numeric code becomes -1 for GSM
        val json = Json.encodeToString(cells)
        assertTrue(json, json.contains("\"type\":\"Lte\"") && json.contains("\"IsRegistered\":true") && json.contains("\"Details\":{"))
        assertTrue(json, json.contains("\"ci\":1234"))
    }

    @Test
    fun withoutLocationPermissionNothingIsRead() {
        offerCells()
        assertTrue(collectCellInfo(app).isEmpty())
    }
}
