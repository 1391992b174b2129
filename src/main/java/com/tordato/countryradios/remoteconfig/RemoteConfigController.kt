/*
 * Reads Firebase Remote Config keys and turns each into a typed setting, falling back to a fixed
 * value when a key is absent or cannot be parsed. The grid flag, MREC flag, splash flag, consent
 * settings and location popup settings are stored in fields by loadConfig, which runs at
 * construction and again on every reload. Tooltips, the location popup getter and the toast flag
 * query Remote Config on each call instead. The layout getters combine the stored grid flag with
 * the layoutManager integer resource and the current screen width in dp.
 */
package com.tordato.countryradios.remoteconfig

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.garlano.ituner.analytics2.Analytics
import com.tordato.countryradios.R
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupRemoteConfig
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupParser
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupRemoteConfig
import com.tordato.countryradios.screens.common.adapters.ColumnCountProvider
import com.tordato.countryradios.screens.common.adapters.OrientationColumnCountProvider
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigController(
    private val application: Application,
    private val analytics: Analytics
) {

    /**
     * Only used inside tablet layouts: when false, the layout getters return the same providers as
     * on phones even on a wide grid screen.
     */
    private var useGridFour: Boolean = false
    var isMrecEnabled: Boolean = false
        private set
    var isSplash: Boolean = false
        private set

    private var consentConfig = CmpPopupRemoteConfig.default
    private var locationPopupSettings = NearMePopupRemoteConfig.default

    init {
        loadConfig()
    }

    /**
     * Hook called by reload right after loadConfig, so any override sees the fields already
     * updated.
     */
    open fun onReloaded() {}

    fun reload() {
        loadConfig()
        onReloaded()
    }

    val consentConfiguration get() = consentConfig

    /**
     * Picks the default column count unless both the tablet check and the remote grid flag hold;
     * in that case every position gets a fixed value of 15.
     */
    fun getGridAdapterFactory() = if (!isTabletLayout() || !useGridFour) {
        ColumnCountProvider.DefaultColumnCount.INSTANCE
    } else {
        ColumnCountProvider { _ ->
            15
        }
    }

    fun getSpanSizeProvider() = if (!isTabletLayout() || !useGridFour) {
        OrientationColumnCountProvider.PhoneColumnCount.INSTANCE
    } else {
        OrientationColumnCountProvider { _, _ ->
            4
        }
    }

    /**
     * Without the tablet layout and the grid flag this returns the tablet provider, not the phone
     * one; with both, wide screens get 1 and narrow ones get 4.
     */
    fun getColumnProvider() = if (!isTabletLayout() || !useGridFour) {
        OrientationColumnCountProvider.TabletColumnCount.INSTANCE
    } else {
        OrientationColumnCountProvider { _, wideScreen ->
            if (wideScreen) {
                1
            } else {
                4
            }
        }
    }

    fun getTooltips(): List<TooltipData> = fetchTooltips()

    /**
     * Queries Remote Config on each call and does not return the locationPopupSettings field that
     * loadConfig stores.
     */
    fun getLocationPopupSettings(): NearMePopupRemoteConfig = fetchLocationPopupSettings()

    /**
     * Overwrites each cached field from the current Remote Config values, so values fetched and
     * activated later only appear here after reload.
     */
    fun loadConfig() {
        locationPopupSettings = fetchLocationPopupSettings()
        useGridFour = fetchUseGridFour()
        isMrecEnabled = fetchMrecEnabled()
        isSplash = fetchSplashOneHour()
        consentConfig = fetchConsentConfig()
    }

    /**
     * A layoutManager resource value of 3 marks a grid layout.
     */
    fun isGridLayout() = application.resources.getInteger(R.integer.layoutManager) == 3

    /**
     * Converts the screen width from pixels to dp and compares it with 330. For example, 1080 px
     * at density 3.0 is 360 dp, so it counts as wide, while 900 px at density 3.0 is 300 dp, which
     * does not. API 30 and later measure the current window bounds, and older versions use the
     * full real display size.
     */
    fun isWideScreen(): Boolean {
        val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val density = application.resources.displayMetrics.density
        val dpWidth = if (Build.VERSION.SDK_INT >= 30) {
            val bounds = wm.currentWindowMetrics.bounds
            bounds.width() / density
        } else {
            val size = Point()
            wm.defaultDisplay.getRealSize(size)
            size.x / density
        }
        return dpWidth >= 330
    }

    fun isTabletLayout() = isGridLayout() && isWideScreen()

    /**
     * Outside tablet grid mode this is the resource value itself, for example 3 on grid layouts;
     * otherwise it is fixed at 4.
     */
    val gridColumns
        get() = if (!isTabletLayout() || !useGridFour) {
            application.resources.getInteger(R.integer.layoutManager)
        } else {
            4
        }

    fun fetchConsentConfig(): CmpPopupRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("CONSENT_CONFIGURATION")
        val defaultValue = CmpPopupRemoteConfig.default
        // Remote and in-app default values are parsed as JSON. A static source means the key
        // exists in neither, and like a parse failure it yields the built-in default.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                try {
                    CmpPopupRemoteConfig.fromJson(value.asString())
                } catch (e: Throwable) {
                    defaultValue
                }
            }
            else -> {
                defaultValue
            }
        }
    }

    fun isShowDbUpdateToast(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("ANDROID_SHOW_DB_UPDATE_TOAST")
        // Only a fetched remote value can turn the toast off; in-app defaults and missing keys
        // both give true.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> value.asBoolean()
            else -> true
        }
    }

    fun fetchMrecEnabled(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("ENABLE_PLAYER_DETAIL_MREC")
        // asBoolean throws on a string that is not a boolean, which yields false here. A key
        // missing from both remote and defaults yields true instead.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                try {
                    value.asBoolean()
                } catch (e: Throwable) {
                    false
                }
            }
            else -> {
                true
            }
        }
    }

    fun fetchLocationPopupSettings(): NearMePopupRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("SHOW_LOCATION_POPUP_SETTINGS")
        val defaultValue = NearMePopupRemoteConfig.default
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                try {
                    NearMePopupParser.INSTANCE.parse(value.asString())
                } catch (e: Throwable) {
                    defaultValue
                }
            }
            else -> {
                defaultValue
            }
        }
    }

    fun fetchTooltips(): List<TooltipData> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("TOOLTIPS")
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                try {
                    TooltipParser.parseTooltips(value.asString())
                } catch (e: Throwable) {
                    // Any exception from parsing, including malformed JSON, ends in the parser's
                    // empty list, the same result as a missing key.
                    TooltipParser.emptyList
                }
            }
            else -> {
                TooltipParser.emptyList
            }
        }
    }

    fun fetchUseGridFour(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("USE_GRID_FOUR")
        // Same fallback scheme as the MREC flag: an unparsable value gives false, and a missing
        // key gives true.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                try {
                    value.asBoolean()
                } catch (e: Throwable) {
                    false
                }
            }
            else -> {
                true
            }
        }
    }

    fun fetchSplashOneHour(): Boolean {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val value = remoteConfig.getValue("SPLASH_1_HOUR")
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE,
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                // Unlike the other boolean readers, this has no catch, so an invalid boolean
                // string throws out of loadConfig and therefore out of the constructor or reload.
                value.asBoolean()
            }
            else -> {
                false
            }
        }
    }
}
