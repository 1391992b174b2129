/*
 * Tracks for each app key whether the RenlaRix SDK is idle, initializing, initialized or failed,
 * and queues each caller's completion callback until that key's init reports. initSdk answers at
 * once for an initialized key. Otherwise it adds the callback to awaitingInitListeners and starts
 * RenlaRix.init only from IDLE or FAILED, and the SDK listener then records the outcome and drains
 * that key's queue with true or false. initSdkWithMultipleAppKeys chains initSdk over a set of
 * keys, one key at a time, and reports whether any of them succeeded. Both maps live in the
 * companion object and are shared by all callers.
 */
package com.google.ads.mediation.renlarix

import android.annotation.SuppressLint
import android.content.Context
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.SdkInitListener

class RenlaRixHelper {
    companion object {
        /**
         * These are the parameter names that the extension functions look up in the server
         * parameters or in the custom-event JSON.
         */
        internal const val PARAM_NAME_PLACEMENT_ID = "placementId"
        internal const val PARAM_NAME_APP_KEY = "appKey"
        internal const val PARAM_NAME_INITIALLY_MUTED = "initiallyMuted"

        /**
         * A key with no entry is treated as IDLE by initSdk.
         */
        private val sdkStates = LinkedHashMap<String, InitState>()
        /**
         * When an outcome arrives, a key's list is removed rather than cleared, so a later initSdk
         * call creates a fresh list.
         */
        internal val awaitingInitListeners = LinkedHashMap<String, MutableList<(Boolean) -> Unit>>()

        private fun getInitState(appKey: String): InitState? {
            return sdkStates[appKey]
        }

        internal fun setInitState(appKey: String, newState: InitState): InitState {
            return newState.apply {
                sdkStates[appKey] = this
            }
        }

        @JvmStatic
        @SuppressLint("RestrictedApi")
        fun initSdk(
                context: Context,
                appKey: String,
                completeAction: (Boolean) -> Unit
        ) {

            val currentState = getInitState(appKey) ?: InitState.IDLE
            if (currentState == InitState.INITIALIZED) {
                completeAction(true)
                return
            }

            if (awaitingInitListeners[appKey] == null) {
                awaitingInitListeners[appKey] = mutableListOf()
            }
            // The callback is queued before the state check below, so a call made during
            // INITIALIZING is answered by the init that is already running.
            awaitingInitListeners[appKey]?.add(completeAction)

            // Only IDLE or FAILED starts RenlaRix.init, so a failed key is retried on the next
            // request.
            if (currentState != InitState.IDLE && currentState != InitState.FAILED) {
                return
            }

            // The state is set before RenlaRix.init, so a second call made before the listener
            // fires only queues its callback.
            setInitState(appKey, InitState.INITIALIZING)

            // This version string is the same one that getAdapterVersionInfo parses.
            RenlaRixSettings.setSdkAdapter("admob_custom", "1.9.2.0")
            RenlaRix.init(
                    context,
                    appKey,
                    object : SdkInitListener {
                        override fun onInitSuccess() {
                            setInitState(appKey, InitState.INITIALIZED)
                            // The state is set before the queue is drained, so a caller arriving
                            // afterwards gets an immediate answer (or, after a failure, starts a
                            // new init) instead of joining a list that will never be read.
                            synchronized(this@Companion) {
                                val listeners = awaitingInitListeners.remove(appKey)
                                listeners?.forEach { listener ->
                                    listener(true)
                                }
                            }
                        }

                        override fun onInitError() {
                            setInitState(appKey, InitState.FAILED)
                            synchronized(this@Companion) {
                                val listeners = awaitingInitListeners.remove(appKey)
                                listeners?.forEach { listener ->
                                    listener(false)
                                }
                            }
                        }
                    }
            )
        }

        fun initSdkWithMultipleAppKeys(
                context: Context,
                appKeys: Set<String>,
                completeAction: (Boolean) -> Unit
        ) {
            // An empty set reports false without calling the SDK.
            if (appKeys.isEmpty()) {
                completeAction(false)
                return
            }

            val iterator: Iterator<String> = appKeys.iterator()
            var initCounter = 0
            var atLeastOneSdkInitSuccess = false
            var appKey = iterator.next()

            // Initializes the app keys one after another and reports once all of them were tried
            fun appKeyCompleteAction(isSuccessful: Boolean) {
                initCounter++
                if (isSuccessful) {
                    atLeastOneSdkInitSuccess = true
                }

                //finish once every app key has been tried
                if (initCounter >= appKeys.size || !iterator.hasNext()) {
                    completeAction(atLeastOneSdkInitSuccess)
                    return
                }
                appKey = iterator.next()
                // The next key starts only from inside the previous key's callback, so these inits
                // run one after another and never in parallel.
                initSdk(context, appKey, ::appKeyCompleteAction)
            }

            initSdk(context, appKey, ::appKeyCompleteAction)
        }
    }
}
