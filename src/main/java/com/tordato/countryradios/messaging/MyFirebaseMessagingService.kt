/*
 * Receives refreshed Firebase messaging tokens and registers each one with the backend, together
 * with the cached client id and the saved city. If the response has error code 0, it stores the
 * current app version code under the push-token preference key and passes the token to
 * saveLanguage. Exceptions are printed and swallowed, so a failed registration leaves the stored
 * values unchanged.
 */
package com.tordato.countryradios.messaging

import com.garlano.ituner.BaseApplication
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.google.firebase.messaging.FirebaseMessagingService
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        try {
            Timber.d("Refreshed token in Firebase: $token")
            registerPushToken(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerPushToken(firebasePushToken: String) {
        val clientId = GeolocationCache.clientId
        val preferenceLocation = PreferenceLocationHelper.instance
        val city = preferenceLocation.savedCity
        try {
            val request = ApiClient.sendPushToken(clientId, city, firebasePushToken, null)
            val baseResponse = request.get()
            // A null response or any nonzero error code counts as failure, so nothing is written
            // to preferences.
            if (baseResponse != null && baseResponse.errorCode == 0) {
                PreferenceHelper.putInt(applicationContext, StringRes.pref_key_push_token_version_code, BaseApplication.get.getVersionCode())
                preferenceLocation.saveLanguage(firebasePushToken)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
