/*
 * Starts a third-party SDK only when both client credentials are non-blank and the onReady check,
 * run on the IO dispatcher, returns true. If fine location permission is already granted, it
 * initializes at once. Otherwise it registers a process lifecycle observer on the main thread,
 * which repeats the checks on each resume and initializes once permission is present.
 * Initialization exceptions are caught and logged, and a callback logs the SDK's reported error or
 * success.
 */
package com.tordato.weplan.data

import android.Manifest
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zalrobex.weplansdk.WeplanSdk
import com.zalrobex.weplansdk.WeplanSdkCallback
import com.zalrobex.weplansdk.init.WeplanSdkException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class WeplanSdkInitializer(
    private val application: Application,
    private val clientId: String,
    private val clientSecret: String,
    private val onReady: () -> Boolean
) : WeplanSdkLauncher {

    override fun isSdkAvailable(): Boolean {
        // True only when both credentials are non-blank and WeplanSdk.isSdkProcess reports the
        // application as the SDK process.
        return hasCredentials() && WeplanSdk.isSdkProcess(application)
    }

    override fun start() {
        if (!hasCredentials()) return

        GlobalScope.launch {
            // onReady runs on the IO dispatcher; a false result ends startup here, and no observer
            // is registered.
            val ready = withContext(Dispatchers.IO) { onReady() }
            if (!ready) return@launch

            if (hasLocationPermission()) {
                initSdk()
            } else {
                // Without location permission, wait until the app comes to the foreground
                launch(Dispatchers.Main) {
                    // Lifecycle observers must be added on the main thread, hence the Main
                    // dispatcher.
                    observeLifecycle()
                }
            }
        }
    }

    private fun initSdk() {
        if (!hasCredentials()) return

        // Any Throwable from the builder chain is caught, so a failed start does not propagate to
        // the caller.
        try {
            WeplanSdk
                .withContext(application)
                .withClientId(clientId)
                .withClientSecret(clientSecret)
                .addCallback(WeplanInitCallback())
                .initializeSdk()
        } catch (e: Throwable) {
            Timber.w("Weplan init error")
        }
    }

    private fun hasCredentials(): Boolean {
        // Blank covers empty and whitespace-only strings.
        return clientId.isNotBlank() && clientSecret.isNotBlank()
    }

    fun hasLocationPermission(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    private fun observeLifecycle() {
        // Shared by every resume of this observer so initialization is not started again before
        // removal.
        val initialized = AtomicBoolean(false)
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    val observer = this
                    owner.lifecycleScope.launch {
                        val ready = withContext(Dispatchers.IO) { onReady() }
                        // Failing any check leaves the observer registered, so the next resume
                        // retries.
                        if (initialized.get() || !ready || !hasLocationPermission()) return@launch
                        initialized.set(true)
                        GlobalScope.launch(Dispatchers.IO) { initSdk() }
                        lifecycle.removeObserver(observer)
                    }
                }
            }
        )
    }

    /**
     * Results are only logged; nothing else reacts to success or failure.
     */
    private class WeplanInitCallback : WeplanSdkCallback {
        override fun onSdkError(error: WeplanSdkException) {
            Timber.w("Weplan init error => $error")
        }

        override fun onSdkInit() {
            Timber.d("Weplan init success")
        }
    }
}
