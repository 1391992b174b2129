/*
 * Turns analytics events into an event name paired with a bundle that holds a tag, and hands them
 * to SDKState only when the configuration's sdkAnalyticEvent flag is true. The companion first
 * makes sure ConfigurationHolder.instance exists, then reads that flag once. instance() hands out
 * a lazily cached object only while the flag is true. logConfiguration and logPermissions each
 * push a total event followed by events that describe the current state. pushEventForAll repeats
 * one event under four source prefixes.
 */
package com.pelmelix.m2sdk.utils

import android.content.Context
import android.os.Bundle
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.permissions.PermissionChecks

/**
 * Instances hold no state of their own; every method reads the companion's flag or
 * ConfigurationHolder.
 */
open class FirebaseAnalyticsEvents {

    /**
     * Pushes three events per call: the total, one sharing event and one transmission event. For
     * example, sharing on and transmission off gives configuration_total,
     * configuration_sharing_enabled and configuration_transmission_disabled.
     */
    internal fun logConfiguration() {
        // Guarantees a holder exists so the !! on the next step cannot throw, even if instance is
        // null again by now.
        if (ConfigurationHolder.instance == null) {
            ConfigurationHolder.instance = ConfigurationHolder()
        }

        val configHolder = ConfigurationHolder.instance!!
        // Every push here goes through pushEvent, so nothing reaches SDKState unless the flag is
        // true.
        pushEvent(FIREBASE_TAG_TRANSMIT, CONFIGURATION_TOTAL)

        if (configHolder.isCrowdSourceSharingOn) {
            pushEvent(FIREBASE_TAG_TRANSMIT, CONFIGURATION_SHARING_ENABLED)
        } else {
            pushEvent(FIREBASE_TAG_TRANSMIT, CONFIGURATION_SHARING_DISABLED)
        }

        if (configHolder.isTransmitting) {
            pushEvent(FIREBASE_TAG_TRANSMIT, CONFIGURATION_TRANSMISSION_ENABLED)
        } else {
            pushEvent(FIREBASE_TAG_TRANSMIT, CONFIGURATION_TRANSMISSION_DISABLED)
        }
    }

    /**
     * Pushes the total, then exactly one of four events chosen from the two permission checks. For
     * example, location granted and read-phone denied gives permissions_location_only_accepted.
     */
    internal fun logPermissions(context: Context) {
        val locationIsGranted = PermissionChecks.isLocationGranted(context)
        val readPhoneIsGranted = PermissionChecks.isReadPhoneGranted(context)
        pushEvent(FIREBASE_TAG_TRANSMIT, PERMISSIONS_TOTAL)

        // The both-granted case must be tested first, because otherwise the location-only branch
        // would also match it.
        if (locationIsGranted && readPhoneIsGranted) {
            pushEvent(FIREBASE_TAG_TRANSMIT, PERMISSIONS_LOCATION_READ_PHONE_ACCEPTED)
        } else if (locationIsGranted) {
            pushEvent(FIREBASE_TAG_TRANSMIT, PERMISSIONS_LOCATION_ONLY_ACCEPTED)
        } else if (readPhoneIsGranted) {
            pushEvent(FIREBASE_TAG_TRANSMIT, PERMISSIONS_READ_PHONE_ONLY_ACCEPTED)
        } else {
            pushEvent(FIREBASE_TAG_TRANSMIT, PERMISSIONS_LOCATION_READ_PHONE_DENIED)
        }
    }

    /**
     * Forwards the throwable only when the flag read at companion initialization is true; a null
     * or false flag drops it silently.
     */
    fun pushError(t: Throwable) {
        // We should only push analytic events to Firebase if customer enabled events
        if (sdkAnalyticEvent == true) {
            SDKState.instance.pushError(t)
        }
    }

    fun pushEvent(tag: String, event: String) {
        // The bundle carries only the tag, under the key firebase_tag_key. The event name travels
        // as the first element of the pair.
        val bundle = Bundle()
        bundle.putString(FIREBASE_TAG_KEY, tag)

        // We should only push analytic events to Firebase if customer enabled events
        if (sdkAnalyticEvent == true) {
            SDKState.instance.pushLogEvent(Pair(event, bundle))
        }
    }

    /**
     * Pushes four events, one per source prefix. For example, event "x" becomes ndt_x, mnsi_x,
     * no_signal_x and wifi_x. The location prefix is not used here.
     */
    fun pushEventForAll(tag: String, event: String) {
        pushEvent(tag, "${FIREBASE_TAG_NDT}$event")
        pushEvent(tag, "${FIREBASE_TAG_MNSI}$event")
        pushEvent(tag, "${FIREBASE_TAG_NO_SIGNAL}$event")
        pushEvent(tag, "${FIREBASE_TAG_WIFI}$event")
    }

    companion object {
        /**
         * Companion initializers run in source order, so this block runs before sdkAnalyticEvent
         * is read and the !! there finds a holder.
         */
        init {
            if (ConfigurationHolder.instance == null) {
                ConfigurationHolder.instance = ConfigurationHolder()
            }
        }

        /**
         * Read once, when the companion is first initialized, so later changes to the
         * configuration are not seen. It is null when the holder has no configuration, and that
         * disables every push and makes instance() return null.
         */
        private val sdkAnalyticEvent: Boolean? =
            ConfigurationHolder.instance!!.configuration?.sdkAnalyticEvent

        /**
         * Shared prefix for bundle keys; FIREBASE_TAG_KEY becomes firebase_tag_key.
         */
        private const val KEY_PREFIX = "firebase_"

        // Bundle key for the tag
        private const val FIREBASE_TAG_KEY = "${KEY_PREFIX}tag_key"

        // Firebase Tags
        private const val FIREBASE_TAG_TRANSMIT = "tag_transmit"
        /**
         * Source prefixes placed in front of event names, as pushEventForAll does for the first
         * four.
         */
        const val FIREBASE_TAG_NDT = "ndt_"
        const val FIREBASE_TAG_MNSI = "mnsi_"
        const val FIREBASE_TAG_NO_SIGNAL = "no_signal_"
        const val FIREBASE_TAG_WIFI = "wifi_"
        const val FIREBASE_TAG_LOCATION = "location_"

        // Events
        const val CONFIGURATION_TOTAL = "configuration_total"
        const val CONFIGURATION_SHARING_ENABLED = "configuration_sharing_enabled"
        const val CONFIGURATION_SHARING_DISABLED = "configuration_sharing_disabled"
        const val CONFIGURATION_TRANSMISSION_ENABLED = "configuration_transmission_enabled"
        const val CONFIGURATION_TRANSMISSION_DISABLED = "configuration_transmission_disabled"

        // Events
        const val PERMISSIONS_TOTAL = "permissions_total"
        const val PERMISSIONS_LOCATION_READ_PHONE_ACCEPTED = "permissions_location_read_phone_accepted"
        const val PERMISSIONS_LOCATION_ONLY_ACCEPTED = "permissions_location_only_accepted"
        const val PERMISSIONS_READ_PHONE_ONLY_ACCEPTED = "permissions_read_phone_only_accepted"
        const val PERMISSIONS_LOCATION_READ_PHONE_DENIED = "permissions_location_read_phone_denied"

        const val TRANSMIT_BUILD = "transmit_build"
        const val TRANSMIT_BUILD_HAS_RECORDS = "transmit_build_has_records"
        const val TRANSMIT_BUILD_MARKED = "transmit_build_marked"
        const val TRANSMIT_BUILD_PACKETS_BUILT = "transmit_build_packets_built"
        const val TRANSMIT_BUILD_ERROR = "transmit_build_error"

        const val TRANSMIT_FILES_NOT_DELETED = "transmit_files_not_deleted"
        const val TRANSMIT_FILES_NOT_EMPTY = "transmit_files_not_empty"

        const val TRANSMIT_SUBMIT = "transmit_submit"
        const val TRANSMIT_SUBMIT_FILE = "transmit_submit_file"
        const val TRANSMIT_SUBMIT_DUPLICATE = "transmit_submit_duplicate"
        const val TRANSMIT_SUBMIT_SUCCESS = "transmit_submit_success"
        const val TRANSMIT_SUBMIT_NOT_SUCCESS = "transmit_submit_not_success"
        const val TRANSMIT_SUBMIT_ERROR = "transmit_submit_error"
        const val TRANSMIT_SUBMIT_ERROR_TIMEOUT = "transmit_submit_error_timeout"
        const val TRANSMIT_SUBMIT_ERROR_NO_HOST = "transmit_submit_error_no_host"
        const val TRANSMIT_SUBMIT_FILES_DELETED = "transmit_submit_files_deleted"
        const val TRANSMIT_SUBMIT_TRY_DELETE_FILES = "transmit_submit_try_delete_files"
        const val TRANSMIT_TOO_OLD = "transmit_files_too_old"

        const val TRANSMIT_ENTRY_OVER_600 = "transmit_entry_over_600"
        const val TRANSMIT_ENTRY_OVER_500 = "transmit_entry_over_500"
        const val TRANSMIT_ENTRY_OVER_400 = "transmit_entry_over_400"
        const val TRANSMIT_ENTRY_OVER_300 = "transmit_entry_over_300"
        const val TRANSMIT_ENTRY_OVER_200 = "transmit_entry_over_200"
        const val TRANSMIT_ENTRY_OVER_100 = "transmit_entry_over_100"
        const val TRANSMIT_ENTRY_UNDER_100 = "transmit_entry_under_100"

        const val RTBF_EXECUTED = "rtbf_executed"
        const val RTBF_LOCAL_WIPE = "rtbf_local_wipe"
        const val RTBF_LOCAL_WIPE_ERROR = "rtbf_local_wipe_error"
        const val RTBF_SERVER_REQUEST = "rtbf_server_request"
        const val RTBF_SERVER_REQUEST_NO_NEED = "rtbf_server_request_no_need"
        const val RTBF_SERVER_202 = "rtbf_server_202"
        const val RTBF_SERVER_202_NO_MATCH = "rtbf_server_202_no_match"
        const val RTBF_SERVER_400 = "rtbf_server_400"
        const val RTBF_SERVER_500 = "rtbf_server_500"


        // NDT Events Begin
        const val NDT_TEST_AUTO_LATENCY_NOT_SAVED = "ndt_test_auto_latency_not_saved"
        const val NDT_TEST_AUTO_LATENCY_SAVED = "ndt_test_auto_latency_saved"
        const val NDT_TEST_AUTO_FULL_NOT_SAVED = "ndt_test_auto_full_not_saved"
        const val NDT_TEST_AUTO_FULL_SAVED = "ndt_test_auto_full_saved"
        const val NDT_TEST_USER_NOT_SAVED = "ndt_test_user_not_saved"
        const val NDT_TEST_USER_SAVED = "ndt_test_user_saved"
        const val NDT_TEST_TOTAL_NOT_SAVED = "ndt_test_total_not_saved"
        const val NDT_TEST_TOTAL_SAVED = "ndt_test_total_saved"
        const val NDT_TEST_CONFIG_UPDATE_FAILED_30 = "ndt_test_config_update_failed_30"
        const val NDT_TEST_FAILED_AUTO_LATENCY = "ndt_test_failed_auto_latency"
        const val NDT_TEST_FAILED_AUTO_FULL = "ndt_test_failed_auto_full"
        const val NDT_TEST_FAILED_USER = "ndt_test_failed_user"
        const val NDT_TEST_TOTAL_FAILED = "ndt_test_total_failed"

        const val NDT_TEST_SERVER_NULL = "ndt_test_server_null"
        const val NDT_TEST_CONNECTION_TYPE_ERROR = "ndt_test_connection_type_error"
        // NDT Events End

        const val LOCATION_COLLECTION_RUNNING = "location_collection_running"

        const val NETWORK_COLLECTION_RUNNING = "network_collection_running"

        const val WIFI_COLLECTION_RUNNING = "wifi_collection_running"

        /**
         * Cached shared object, created by the first instance() call that finds the flag true.
         */
        private var _instance: FirebaseAnalyticsEvents? = null

        /**
         * Returns null whenever the flag is null or false, so callers using ?. skip the event
         * entirely. Otherwise it returns the cached object, creating it on first use.
         */
        fun instance(): FirebaseAnalyticsEvents? {
            return if (sdkAnalyticEvent != null && sdkAnalyticEvent == true) {
                _instance ?: FirebaseAnalyticsEvents().also {
                    _instance = it
                }
            } else {
                null
            }
        }
    }
}
