/*
 * A content provider that, at process start, sets up Firebase and SDK identity on the main thread,
 * starts the SDK, and then initializes the remaining dependencies on a background thread.
 * initFirebase configures Firebase from SdkMode, stores the instance id and app identity in the
 * SDK info repository, and sets performance collection according to the mode. initDependencies
 * runs the SDK, module, location, logging and network initializers in sequence. The data methods
 * are stubs that return null, -1 or a fixed type.
 */
package com.zalrobex.sdk.core.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.webkit.WebView
import androidx.core.net.toUri
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.location.WeplanLocationManager
import com.zalrobex.weplansdk.LogTag
import com.zalrobex.weplansdk.ModuleInitializer
import com.zalrobex.weplansdk.NetworkInitializer
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SdkInitializer
import com.zalrobex.weplansdk.SdkMode
import com.zalrobex.weplansdk.SdkSettingsRepository
import com.zalrobex.weplansdk.SdkStarter
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance

class SdkProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    override fun getType(uri: Uri): String? = TypeProvider

    override fun insert(uri: Uri, values: ContentValues?): Uri? = "".toUri()

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun onCreate(): Boolean {
        // Without a context nothing is initialized, but true is still returned.
        context?.let { appContext ->
            initFirebase(appContext)

            SdkStarter.start(appContext)

            // From Pie onward, each process can have its own WebView data directory suffix. The
            // suffix must be set before any WebView is used in the process, so it is applied early
            // in onCreate.
            if (OSVersionUtils.isGreaterOrEqualThanPie())
                WebView.setDataDirectorySuffix("weplan_sdk")

            // Heavier initialization is moved off the main thread, after SdkStarter.start has
            // already run synchronously.
            doAsync {
                initDependencies(appContext)
            }
        }
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = -1

    private fun initFirebase(context: Context) {
        // This setup is not wrapped in try/catch, so an exception here propagates out of onCreate
        // and the later steps do not run.
        FirebaseApp.initializeApp(context, SdkMode.current().getFirebaseOptions(context))


        context.resources.getIdentifier("com.crashlytics.android.build_id", "string", context.packageName)
        registerListener(context)

        FirebasePerformance.getInstance().apply {
            val collectionEnabled = when(SdkMode.current()) {
                // In Core mode the stored "disabled" setting is inverted: true gives false, false
                // gives true, and an unset (null) value gives true. Extended mode always collects.
                SdkMode.Core -> SdkSettingsRepository.get(context).isPerformanceMonitoringDisabled()?.not() ?: true
                SdkMode.Extended -> true
            }
            setPerformanceCollectionEnabled(collectionEnabled)
        }
    }

    private fun registerListener(context: Context) {
        // The instance id is read once and then written into the SDK info, together with the app
        // label and package name, inside a single update block.
        SdkContainer.get(context).getInstanceIdRepository().also {
            val instanceId = it.getInstanceId()

            SdkContainer.get(context).getSdkInfoRepository().update {
                it.setInstanceId(instanceId)
                it.setSdkVersionName("4.13.1")
                it.setSdkVersionCode(398)
                it.setAppName(context.applicationInfo.loadLabel(context.packageManager).toString())
                it.setPackageName(context.applicationInfo.packageName)
            }
        }
    }

    private fun initDependencies(context: Context) {
        // Date utilities are initialized first, as in the other providers, before anything else in
        // this sequence.
        WeplanDateUtils.init(context)

        SdkInitializer.init(context)
        // The startup controller is fetched from the container only after SdkInitializer.init has
        // returned.
        SdkContainer.get(context).getStartupController().start()
        ModuleInitializer.init(context)

        WeplanLocationManager.initDependencies(context)

        LogTag.init(context)

        // On devices below Nougat (API 24), NetworkInitializer is never touched.
        if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
            NetworkInitializer.get(context).init()
        }

    }

    private companion object {
        private const val TypeProvider: String = "sdk"
    }
}
