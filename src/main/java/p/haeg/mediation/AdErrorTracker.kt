/*
 * Logs test messages under one fixed tag, and through hasError records whether any error was
 * reported; each error line also carries the stored message.
 */
package p.haeg.mediation

import android.util.Log

abstract class AdErrorTracker {

    var message = ""
    var hasError: Boolean = false

    fun reportError(errorMessage: String) {
        Log.i("[MibeFenSDKTest]", LogLevel.ERROR.label() + errorMessage + " " + message)
        hasError = true
    }

    fun logInfo(message: String) {
        Log.i("[MibeFenSDKTest]", message)
    }

    companion object
}
