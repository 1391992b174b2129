/*
 * Gates a third-party SDK on a Firebase Remote Config flag and on IAB TCF consent data.
 * readRemoteConfigFlag turns the INIT_LOW_LAG_LABS_SDK parameter into three states, and
 * initialize, initOnAppUpgrade and setSignalEnabled each treat false as a reason to call stop and
 * null as a reason to return untouched. hasTcfConsent is consulted only on the upgrade path here,
 * while the use-case layer passes it in as the enabled argument. The object keeps no mutable
 * fields. startIfNeeded skips a.e whenever a.c returns true.
 */
package com.tordato.external.signal

import android.app.Application
import android.content.Context
import com.garlano.iabtcf.utils.IabTcfUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/**
 * Starts and stops the Low Lag Labs SDK according to the remote-config flag
 * and the user's consent.
 */
object LowLagSignalController {

    /**
     * Consent for any one of these vendor IDs is enough, because hasTcfConsent uses any.
     */
    private val VENDOR_IDS = listOf(1263, 1365)

    // TCF purposes that all need consent
    private val REQUIRED_PURPOSES = listOf(1, 8, 10)

    /**
     * True only when the consented purposes include every entry of REQUIRED_PURPOSES and at least
     * one vendor in VENDOR_IDS has consent. Example: purposes {1, 2, 8, 10} with vendor 1365
     * passes; purposes {1, 8} fails whatever the vendors.
     */
    fun hasTcfConsent(application: Application): Boolean {
        val purposesOk = IabTcfUtils.INSTANCE.getPurposeConsents(application)
            .containsAll(REQUIRED_PURPOSES)

        val vendorOk = VENDOR_IDS.any { IabTcfUtils.INSTANCE.hasVendorConsent(application, it) }
        return vendorOk && purposesOk
    }

    /**
     * Returns:
     *  - null  -> undefined / missing / non-remote -> do NOT start
     *  - false -> explicitly disabled remotely -> stop if needed
     *  - true  -> remotely enabled
     */
    private fun readRemoteConfigFlag(): Boolean? {

        // getAll holds both defaults and activated values, so a parameter absent from both returns
        // null before its source is examined.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val allDefaults = remoteConfig.all
        val paramWrapper = remoteConfig.getValue("INIT_LOW_LAG_LABS_SDK")
        if (!allDefaults.containsKey("INIT_LOW_LAG_LABS_SDK")) {
            return null
        }

        // A value that exists only as an in-app default or static fallback does not count; only an
        // activated remote value is read as a boolean.
        if (paramWrapper.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return paramWrapper.asBoolean()
        }

        return null
    }

    fun resolveSignalState(application: Application): Boolean? {
        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) {
            return null
        }
        // A remote null comes back as null and a remote false as false. A true result therefore
        // requires both a remote true and a.c returning true.
        val remoteFlag = readRemoteConfigFlag() ?: return null
        if (!remoteFlag) return false
        return com.cyleren.sdk.api.a.c(application)
    }

    /**
     * Upgrade-broadcast entry point, as its log message indicates. Unlike initialize, it also
     * requires a.c or TCF consent before calling a.b and a.e, and it stops the SDK otherwise.
     */
    fun initOnAppUpgrade(context: Context) {
        // If applicationContext is not an Application, the cast throws and the method returns
        // silently.
        val application = try {
            context.applicationContext as Application
        } catch (t: Throwable) {
            return
        }

        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) {
            return
        }

        val remoteFlag = readRemoteConfigFlag()
        // Same three-way rule as initialize: false stops the SDK, and null returns without any SDK
        // call.
        if (remoteFlag != true) {
            if (remoteFlag == false) stop(application)
            return
        }
        // Either check is enough. When both fail, stop runs even though the remote flag is true.
        if (com.cyleren.sdk.api.a.c(application) || hasTcfConsent(application)) {
            try {
                com.cyleren.sdk.api.a.b(application, "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==")
                // a.e runs only if a.b returns without throwing. Catching Throwable means no
                // failure escapes to the caller.
                com.cyleren.sdk.api.a.e(application)
            } catch (t: Throwable) {
                Timber.e(t, "Failed to initialize through AppUpgradedReceiver")
                t.printStackTrace()
            }
        } else {
            stop(application)
        }
    }
    /**
     * Startup path: with a remote true it calls a.b alone, checks no consent and does not call
     * a.e.
     */
    fun initialize(application: Application) {
        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) {
            return
        }

        val remoteFlag = readRemoteConfigFlag()
        if (remoteFlag != true) {
            if (remoteFlag == false) stop(application)
            return
        }
        try {
            com.cyleren.sdk.api.a.b(application, "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==")
        } catch (t: Throwable) {
            Timber.e(t, "Failed to initialize")
            t.printStackTrace()
        }
    }
    fun setSignalEnabled(application: Application, enabled: Boolean) {
        if ("rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA==".isBlank()) {
            return
        }
        // Disabling never reads remote config and always calls stop.
        if (!enabled) {
            stop(application)
            return
        }

        // An enable request is honoured only on an explicit remote true. A remote false overrides
        // the caller and stops the SDK, and null leaves everything untouched.
        val remoteFlag = readRemoteConfigFlag()
        when (remoteFlag) {
            true -> {
                startIfNeeded(application)
            }
            false -> {
                stop(application)
            }
            null -> {
                return
            }
        }
    }

    /**
     * Repeated enable requests skip a.e once a.c returns true.
     */
    private fun startIfNeeded(application: Application) {
        if (com.cyleren.sdk.api.a.c(application)) {
            return
        }
        com.cyleren.sdk.api.a.e(application)
    }


    /**
     * Reached from every stop path: a remote false, enabled set to false, or failed checks on
     * upgrade.
     */
    private fun stop(application: Application) {
        com.cyleren.sdk.api.a.f(application)

    }
}
