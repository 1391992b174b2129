/*
 * Decides whether the SDK may run on this device and starts it. It keeps a persisted enabled flag
 * and checks the OS level, target SDK, location permissions and network country. Setup goes
 * through a builder chain, ContextBuilder → ClientIdBuilder → SdkInitializer, which hands the
 * credentials to a service provider. The provider's result callback enables the SDK, schedules the
 * heartbeat and then runs the checks in a fixed order: it either starts SdkReceiver or reports one
 * SdkError. Success and error outcomes reach listeners in the shared initCallbacks list, always
 * posted to the main looper. The singleton also caches the security-patch result and a flag
 * recording that the host app called isSdkProcess itself.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import android.util.Log
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.broadcast.receiver.HeartbeatReceiver
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.sdk.profile.PartnerNotification
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

object WeplanSdkInit {

    /**
     * The repository is looked up from the container on every call rather than held, so each read
     * or write of the "sdk_enabled" flag uses the context passed in.
     */
    private val preferencesProvider: (Context) -> PreferenceRepository = { context ->
        SdkContainer.get(context).getPreferencesRepository()
    }
    /**
     * Shared by addSdkInitListener, removeSdkInitListener and SdkInitializer.addCallback. The
     * notify methods iterate over a copy of it.
     */
    private val initCallbacks = ArrayList<WeplanSdkCallback>()
    /**
     * Stays null until the first isSecurityPatchValid call. After that it holds the computed
     * result for the life of the process.
     */
    private var securityPatchValid: Boolean? = null

    /**
     * Only isSdkProcess with internalUse = false sets this, and nothing resets it. Once true,
     * isSdkInitAllowed returns true even when a custom Application class is present.
     */
    private var internalUseFlag = false

    /**
     * Returns true when the default Application class is used or when isSdkProcess
     * has been called by the host application
     */
    private fun isSdkInitAllowed(context: Context) =
        !hasCustomApplication(context) || internalUseFlag

    /**
     * Returns true if the developer uses a custom Application class
     */
    private fun hasCustomApplication(context: Context) =
        context.applicationContext.javaClass.name != "android.app.Application"

    /**
     * Disables the sdk and stops its process if it is active
     */
    fun disable(context: Context) {
        // The preference write runs off the main thread. The process check and the stop request
        // run back on the UI thread afterwards.
        doAsync {
            // Skips the write when the flag is already false.
            if (isEnabled(context)) {
                setSdkEnabled(context, false)
            }
            uiThread {
                // Sends the stop only when some running process name contains service_name, so
                // nothing is sent if the service process is not running.
                if (WeplanSdkInit.isSdkProcessActive(context)) {
                    SdkReceiver.stop(context)
                }
            }
        }
    }

    /**
     * Modifier function to enable/disable sdk
     */
    internal fun setSdkEnabled(context: Context, enabled: Boolean) {
        // isEnabled reads this same key with a default of false, so the SDK counts as disabled
        // until the first write.
        preferencesProvider(context).saveBooleanPreference("sdk_enabled", enabled)
    }

    /**
     * Return if the Sdk is enabled or not
     */
    fun isEnabled(context: Context): Boolean =
        preferencesProvider(context).getBooleanPreference("sdk_enabled", false)

    /*********************************************** Validations ***********************************************/

    /**
     * Return if the Phone satisfies minimum requirements to run Sdk
     */
    fun canInitSdk(context: Context, checkBackground: Boolean = true): Boolean {
        // The checks run in order and the first failure returns false: enabled flag, OS version,
        // country, some form of location, then background-location conditions.
        if (!isEnabled(context)) return false
        if (!isValidOsVersion(context)) return false
        if (!isValidCountry(context)) return false
        // Any one of the three sources is enough: fine permission, coarse permission, or the
        // network checker reporting location enabled.
        val hasLocationPermission = PermissionChecker.isGranted(context, SdkPermission.ACCESS_FINE_LOCATION) ||
                PermissionChecker.isGranted(context, SdkPermission.ACCESS_COARSE_LOCATION) ||
                NetworkChecker(context).isLocationEnabled()

        if (!hasLocationPermission) return false

        return areBackgroundLocationConditionsAvailable(context)
    }

    /**
     * Return if an OS is valid to run Sdk
     */
    internal fun isValidOsVersion(context: Context): Boolean {
        // On Android 8.0 and 8.1, only network validity decides. On other versions the device is
        // valid when any of these holds: it runs below U, the app targets below 34, location is
        // restricted, or background permission is held. Example: Android 14, target 34,
        // unrestricted location and no background permission gives false.
        return when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.O,
            Build.VERSION_CODES.O_MR1 -> NetworkChecker(context).isValidNetwork()
            else -> !OSVersionUtils.isGreaterOrEqualThanU() ||
                    DeviceCapabilities.targetSdkVersion(context) < 34 ||
                    DeviceCapabilities.locationPermissions(context).isLocationRestricted() ||
                    DeviceCapabilities.locationPermissions(context).hasBackgroundPermission()
        }
    }

    internal fun areBackgroundLocationConditionsAvailable(context: Context): Boolean {
        // Devices below R always pass.
        if (!OSVersionUtils.isGreaterOrEqualThanR()) return true
        // Apps targeting below Q always pass, whatever the device version.
        if (DeviceCapabilities.targetSdkVersion(context) < Build.VERSION_CODES.Q) return true
        // Holding background location permission on Q or later is enough.
        if (OSVersionUtils.isGreaterOrEqualThanQ() &&
            DeviceCapabilities.locationPermissions(context).hasBackgroundPermission()) return true

        // Otherwise the answer comes from the current LocationPolicy.
        return LocationPolicy.current().isEnabled()
    }

    /**
     * Return if an country is valid to run Sdk
     */
    internal fun isValidCountry(context: Context): Boolean {
        // The cast assumes the telephony service exists on the device.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val allowedCountries = NetworkChecker(context).allowedCountries()

        // If reading the ISO code throws, an empty code is used. That code then passes only when
        // the allowed list is empty.
        val currentCountryIso = try {
            telephonyManager.networkCountryIso
        } catch (e: Exception) {
            ""
        }

        // An empty allowed list means no country restriction. Otherwise the network ISO must equal
        // one of the list entries exactly.
        return allowedCountries.isEmpty() || allowedCountries.contains(currentCountryIso)
    }

    /*********************************************** Security Check ***********************************************/

    /**
     * Return if this device is valid to run Sdk
     */
    fun isValidSecurityPatch(context: Context): Boolean {
        // The date utilities are initialised with the context before any WeplanDate is built in
        // isSecurityPatchValid.
        WeplanDateUtils.init(context)
        return isSecurityPatchValid()
    }

    /**
     * Return current security patch status.
     */
    private fun isSecurityPatchValid(): Boolean {
        // Memoised: only the first call computes, and later calls return the cached value.
        return when (val isValid = WeplanSdkInit.securityPatchValid) {
            null -> {
                // Devices below Oreo are always valid.
                val valid = if (OSVersionUtils.isGreaterOrEqualThanOreo()) {
                    // A fixed epoch-millisecond instant in UTC, shifted back one day. The device
                    // counts as valid only when its patch date is strictly before this.
                    val patchRestrictionDate = WeplanDate(1622505600000, "UTC")
                        .minusDays(1)
                    // Parses the device's SECURITY_PATCH string.
                    val patchDevice = WeplanDate(Build.VERSION.SECURITY_PATCH)
                    patchDevice.isBefore(patchRestrictionDate)
                } else true
                WeplanSdkInit.securityPatchValid = valid
                valid
            }
            else -> isValid
        }
    }

    /*********************************************** Process Detection ***********************************************/

    /**
     * Return true if current process is the sdk service or heartbeat process
     */
    fun isSdkProcess(context: Context, internalUse: Boolean = true): Boolean {
        // A host-app call passes false, which records that the host separates its own Application
        // code from SDK processes.
        if (!internalUse) {
            internalUseFlag = true
        }

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list yields false.
        return activityManager.runningAppProcesses?.let {
            val pid = Process.myPid()
            // Picks this process's entry by matching the current pid.
            val memoryProcessInfo = it.firstOrNull { info -> info.pid == pid }
            // True when the process name contains either the service or the heartbeat resource
            // string.
            memoryProcessInfo?.processName?.let { processName ->
                processName.contains(context.getString(R.string.service_name)) ||
                        processName.contains(context.getString(R.string.heartbeat_name))
            } ?: false
        } ?: false
    }

    internal fun isSdkProcessActive(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val running = activityManager.runningAppProcesses
        // Unlike isSdkProcess, this scans every visible process of the app, not just the current
        // one. It returns true if any process name contains service_name.
        running?.let {
            val processName = context.getString(R.string.service_name)
            return it.find { p -> p.processName.contains(processName) } != null
        }
        return false
    }

    internal fun isSdkServiceRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the single entry returned by getRunningServices(1) is compared against the service
        // class name.
        return activityManager.getRunningServices(1)
            .firstOrNull {
                val serviceClassName = SdkServiceProvider.serviceClass().name
                it.service.className == serviceClassName
            } != null
    }

    /*********************************************** Sdk Init Callbacks ***********************************************/

    /**
     * Add callback listener to receive notifications when sdk call init.
     */
    fun addSdkInitListener(callback: WeplanSdkCallback) {
        // Deduplicates by equals, so registering the same listener twice has no extra effect.
        if (!initCallbacks.contains(callback)) {
            initCallbacks.add(callback)
        }
    }

    fun removeSdkInitListener(callback: WeplanSdkCallback) {
        if (initCallbacks.contains(callback)) {
            initCallbacks.remove(callback)
        }
    }

    /**
     * Notify Sdk callback success
     */
    private fun notifyInitCallbacks() {
        // A copy is iterated so listeners can add or remove listeners while being notified. Each
        // call is guarded, so one throwing listener does not stop the rest.
        initCallbacks.toList()
            .forEach {
                try {
                    it.onSdkInit()
                } catch (e: Exception) {
                    // no-op
                }
            }
    }

    /**
     * Notify Sdk callback error
     */
    private fun notifyErrorCallbacks(error: SdkError) {
        initCallbacks.toList()
            .forEach {
                try {
                    // Listeners receive only error.code(), not the message built in
                    // buildErrorMessage.
                    it.onSdkError(error.code())
                } catch (e: Exception) {
                    // no-op
                }
            }
    }

    /**
     * Get current sdk notification
     */
    internal fun getSdkNotificationUtils(context: Context): NotificationUtils {
        return ForegroundDetector.notificationUtils(context)
    }

    /**
     * Get user id
     */
    fun getUserId(context: Context): String {
        return SdkIdentity.userId(context)
    }

    fun getCurrenNotificationKind(context: Context): SdkNotificationKind {
        return ForegroundDetector.notificationUtils(context).notificationKind()
    }

    fun getDefaultNotificationKind(): SdkNotificationKind {
        // An exhaustive mapping from the partner profile's default. Coverage maps to CoverageInfo.
        return when (SdkPartnerProfile.getDefaultNotification()) {
            PartnerNotification.None -> SdkNotificationKind.None
            PartnerNotification.Start -> SdkNotificationKind.Start
            PartnerNotification.Coverage -> SdkNotificationKind.CoverageInfo
            PartnerNotification.Background -> SdkNotificationKind.Background
            PartnerNotification.Throughput -> SdkNotificationKind.Throughput
        }
    }

    fun isNotificationAvailable(context: Context): Boolean{
        val notificationUtils = ForegroundDetector.notificationUtils(context)
        // None and Start never count as available. CustomForeground defers to the notification
        // utils.
        return when(notificationUtils.notificationMode()){
            NotificationMode.None -> false
            NotificationMode.Start -> false
            NotificationMode.CustomForeground ->  notificationUtils.isAvailable()
            NotificationMode.Custom,
            NotificationMode.Background,
            NotificationMode.CoverageDefault,
            NotificationMode.CoverageInfo,
            NotificationMode.CoverageAdvanced,
            NotificationMode.CoverageCustom,
            NotificationMode.Throughput -> {
                // On T and above this is always true. On S up to T it is false only when
                // background location permission is held. Below S it is always true.
                if(OSVersionUtils.isGreaterOrEqualThanT()){
                    true
                } else {
                    if(OSVersionUtils.isGreaterOrEqualThanS()){
                        if(DeviceCapabilities.locationPermissions(context).hasBackgroundPermission()){
                            false
                        } else true
                    } else true
                }
            }
        }
    }

    fun isCustomForeground(context: Context): Boolean {
        val notForeground = ForegroundDetector.notificationUtils(context)
        val notMode = notForeground.notificationMode()
        return notMode == NotificationMode.CustomForeground
    }

    /**
     * Does nothing; initialization goes through withContext and the builder chain.
     */
    @Deprecated("")
    fun init(context: Context) {
    }

    internal fun notifySdkInitError(context: Context, clientId: String, weplanSdkError: SdkError) {
        // The log text carries the OS level, client id, package name and the reason from
        // buildErrorMessage.
        val stringErrorBuilder = StringBuilder().append("WeplanSdk not initialized")
            .append("\n - osVersion: ${Build.VERSION.SDK_INT}")
            .append("\n - sdkVersion: 4.13.1")
            .append("\n - clientId: $clientId")
            .append("\n - package: ${context.applicationInfo.packageName}")
            .append("\n - reason: ${buildErrorMessage(weplanSdkError, context, clientId)}")
            .append("\n")

        Log.w("WeplanSdk", stringErrorBuilder.toString(), null)

        // Listeners are posted to the main looper, so they run on the main thread whichever thread
        // the provider callback used.
        Handler(Looper.getMainLooper()).post {
            notifyErrorCallbacks(weplanSdkError)
        }
    }

    internal fun notifySdkInitOk(context: Context, clientId: String) {
        // The flag is re-checked here. When it is false, no success callbacks fire; disable runs
        // instead and stops the service process if it is active.
        if(isEnabled(context)) {
            Log.i("WeplanSdk", StringBuilder().append("WeplanSdk has been initialized successfully")
                .append("\n - osVersion: ${Build.VERSION.SDK_INT}")
                .append("\n - sdkVersion: 4.13.1")
                .append("\n - clientId: $clientId")
                .append("\n - package: ${context.applicationInfo.packageName}")
                .append("\n - info: ${getUserId(context)}")
                .toString())

            Handler(Looper.getMainLooper()).post {
                notifyInitCallbacks()
            }
        } else {
            disable(context)
        }
    }

    private fun buildErrorMessage(error: SdkError, context: Context, clientId: String): String {

        // InvalidCredentials gets a package-specific message. Every other error uses its own
        // message, or "Unknown" when that is null.
        return when (error) {
            SdkError.InvalidCredentials -> {
                "Credentials not valid. Please ensure ${context.applicationInfo.packageName} is registered in our portal, with its own clientId/clientSecret" +
                        "\n - ClientId used: $clientId"
            }
            else -> {
                error.message ?: "Unknown"
            }
        }
    }

    /**
     * The entry point of the chain: context, then client id, then client secret, then
     * initializeSdk.
     */
    fun withContext(context: Context): ContextBuilder {
        return ContextBuilder(context)
    }

    /**
     * Binds the initialization of the SDK to a context.
     */
    class ContextBuilder(
        private val context: Context
    ) {

        fun withClientId(clientId: String): ClientIdBuilder {
            return ClientIdBuilder(context, clientId)
        }
    }

    class ClientIdBuilder(
        private val context: Context,
        private val clientId: String
    ) {

        fun withClientSecret(clientSecret: String): SdkInitializer {
            return SdkInitializer(
                context,
                clientId,
                clientSecret
            )
        }
    }

    class SdkInitializer(
        private val context: Context,
        private val clientId: String,
        private val clientSecret: String
    ) {

        /**
         * Add callback listener to receive notifications when sdk call init.
         */
        fun addCallback(callback: WeplanSdkCallback): SdkInitializer {
            return apply {
                // Appends to the shared list without the contains check that addSdkInitListener
                // performs, so a listener added both ways is notified twice.
                initCallbacks.add(callback)
            }
        }

        fun initializeSdk() {
            try {
                // A custom Application class without a prior host call to isSdkProcess only logs a
                // warning. Initialization continues either way.
                if (!WeplanSdkInit.isSdkInitAllowed(context)) {
                    context.logCustomApplicationWarning()
                }
                runInitChecks()
            } catch (e: Exception) {
                SdkLogger.error("Error initializing Sdk", e)
            }
        }

        private fun runInitChecks() {
            val serviceProvider = SdkContainer.get(context).getServiceProvider()

            // The first lambda receives whether the credentials are valid. The second runs on
            // timeout.
            serviceProvider.initialize(
                clientId,
                clientSecret,
                { credentialsAreValid ->
                    setSdkEnabled(context, true)
                    // The enabled flag and the heartbeat are set before the credential result is
                    // examined, so both happen even for invalid credentials.
                    HeartbeatReceiver.schedule(context)
                    if (credentialsAreValid) {
                        // The checks run in order and the first failure reports its error and
                        // returns. The Android 14 permission check comes before the OS, country
                        // and location checks.
                        if (requiresAndroid14Permission()) {
                            notifySdkInitError(
                                context,
                                clientId,
                                SdkError.Android14Permission
                            )
                            return@initialize
                        }

                        if (!isValidOsVersion(context)) {
                            notifySdkInitError(
                                context,
                                clientId,
                                SdkError.InvalidOsVersion
                            )
                            return@initialize
                        }

                        if (!isValidCountry(context)) {
                            notifySdkInitError(
                                context,
                                clientId,
                                SdkError.InvalidCountry
                            )
                            return@initialize
                        }

                        // When location permission is satisfied, the receiver starts and the block
                        // returns. This path posts no success callback itself.
                        if (hasLocationPermission()) {
                            SdkReceiver.start(context)
                            return@initialize
                        }

                        // Background conditions are available but the location check failed.
                        // Missing location access is reported first, then missing background
                        // access.
                        if(areBackgroundLocationConditionsAvailable(context)) {
                            if (!hasLocationAccess()) {
                                notifySdkInitError(
                                    context,
                                    clientId,
                                    SdkError.NoLocationAccess
                                )
                                return@initialize
                            }

                            if (!hasBackgroundAccess()) {
                                notifySdkInitError(
                                    context,
                                    clientId,
                                    SdkError.NoBackgroundAccess
                                )
                            }
                            return@initialize
                        }

                        // Background conditions are unavailable, which is reported with the same
                        // error as the Android 14 check.
                        notifySdkInitError(
                            context,
                            clientId,
                            SdkError.Android14Permission
                        )
                        return@initialize
                    }

                    // Reached only when the provider reports invalid credentials.
                    notifySdkInitError(
                        context,
                        clientId,
                        SdkError.InvalidCredentials
                    )
                },
                {
                    // Timeout path: the provider did not return a credential result.
                    notifySdkInitError(
                        context,
                        clientId,
                        SdkError.Timeout
                    )
                }
            )
        }

        private fun requiresAndroid14Permission(): Boolean{
            // For devices outside 8.0 and 8.1, this is the exact negation of isValidOsVersion.
            // Example: Android 14, target 34, unrestricted location and no background permission
            // gives true.
            return OSVersionUtils.isGreaterOrEqualThanU() &&
                    DeviceCapabilities.targetSdkVersion(context) >= 34 &&
                    !DeviceCapabilities.locationPermissions(context).isLocationRestricted() &&
                    !DeviceCapabilities.locationPermissions(context).hasBackgroundPermission()
        }

        private fun hasBackgroundAccess(): Boolean{
            return DeviceCapabilities.locationPermissions(context).isBackgroundLocationEnabled()
        }

        private fun hasLocationAccess(): Boolean {
            return DeviceCapabilities.locationPermissions(context).isLocationEnabled()
        }

        private fun hasLocationPermission(): Boolean {
            // True when either location access check passes and background conditions are
            // available. It is also true when the network checker alone reports location enabled.
            return ((hasBackgroundAccess() || (hasLocationAccess())) && areBackgroundLocationConditionsAvailable(context)) ||
                    NetworkChecker(context).isLocationEnabled()
        }

        private fun Context.logCustomApplicationWarning() {
            // The simple class name is used so the logged example code names the host's own
            // Application subclass.
            val className = this.applicationContext.javaClass.simpleName
            val message = "Custom Application class detected ($className). Weplan Sdk runs in a separated process. " +
                    "Encapsulate code in $className like example below to ensure the code is executed " +
                    "only in ${this.applicationInfo.packageName} process:\n" +
                    "/* Example Code in Kotlin */\n" +
                    "class $className : Application() {\n\n" +
                    "  override fun onCreate() {\n" +
                    "    super.onCreate()\n\n" +
                    "    if(!WeplanSdk.isSdkProcess(this)) {\n" +
                    "      /* All your code goes here! */\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
            Log.w("WeplanSdk", message)
        }
    }
}
