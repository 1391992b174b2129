package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.helpers.openudid.OpenUdidGenerator
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceAndPushTokenTest {
    @get:Rule
    val rig = StubServerRule()

    @Test
    fun registeringTheDeviceKeepsItsTokenAndTheIpGivesAGeolocation() {
        assertNull(ApiClient.deviceToken)
        val answer = ApiClient.registerDevice("countryradios", "1.0")!!.get(10, TimeUnit.SECONDS)

        assertEquals(0, answer.errorCode)
        assertEquals(answer.deviceToken, ApiClient.deviceToken)
        val body = JSONObject(rig.server.received().last { it.path == "/api/v1/devices" }.body)
        // The serial number is the device's OpenUDID, the same on every registration.
        assertEquals(OpenUdidGenerator.getUdid(rig.app), body.getString("serial_number"))
        assertEquals(answer.deviceToken, ApiClient.registerDevice("countryradios", "1.1")!!.get(10, TimeUnit.SECONDS).deviceToken)
        assertNotEquals(answer.deviceToken, ApiClient.registerDevice("otherapp", "1.0")!!.get(10, TimeUnit.SECONDS).deviceToken)

        // 127.0.0.1 is in no country's range: the server's default country, nearest city first.
        val geolocation = ApiClient.fetchGeolocation("countryradios").get(10, TimeUnit.SECONDS)
        assertEquals("pe", geolocation.countryCode)
        assertEquals(-9.19, geolocation.latitude, 1e-9)
        assertArrayEquals(arrayOf("1", "2", "3"), geolocation.cityIds)
    }

    @Test
    fun thePushTokenIsSentForTheDevice() {
        val response = ApiClient.sendPushToken("countryradios", "device-1", "push-123", null).get(10, TimeUnit.SECONDS)

        assertEquals(0, response.errorCode)
        assertEquals("push-123", rig.server.pushToken("device-1"))
        // Without a device the server refuses it.
        assertEquals(1, ApiClient.sendPushToken("countryradios", "", "push-123", null).get(10, TimeUnit.SECONDS).errorCode)
    }
}
