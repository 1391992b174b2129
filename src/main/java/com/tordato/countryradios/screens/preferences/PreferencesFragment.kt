/*
 * Shows a settings screen built from a preference XML resource passed in as an argument, and wires
 * its alarm, sleep timer, equalizer, theme, home country, station list, billing and consent
 * entries to the app's services. Automatic persistence is switched off for every preference, and
 * changes that reach SharedPreferences are handled in onSharedPreferenceChanged, which reschedules
 * alarms, refreshes the sleep timer, broadcasts equalizer changes and applies the theme. The media
 * browser connection is created in onViewCreated; onStart then connects it and registers the
 * broadcast, billing and SharedPreferences listeners, and onStop releases them. onResume re-checks
 * the alarm and battery state and the sleep timer timestamp, since these can change while the
 * screen is hidden. Dialogs for the custom preference types are chosen in
 * onDisplayPreferenceDialog and shown on the parent fragment manager.
 */
package com.tordato.countryradios.screens.preferences

import com.tordato.countryradios.R

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.audiofx.Equalizer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.TwoStatePreference
import com.garlano.coreprovider.ads.notgdpr.NotGdprAds
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.consent.listeners.ConsentStatusListener
import com.garlano.android.WeakReferences
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.preference.ExpandableListDialogFragment
import com.garlano.ituner.preference.ExpandableListPreference
import com.garlano.ituner.preference.FeedbackDialog
import com.garlano.ituner.preference.ImageListPreference
import com.garlano.ituner.preference.ImageListPreferenceDialog
import com.garlano.ituner.preference.NumberPickerPreference
import com.garlano.ituner.preference.NumberPickerPreferenceDialog
import com.garlano.ituner.preference.SupportPreference
import com.garlano.ituner.preference.TimePreference
import com.garlano.ituner.preference.TimePreferenceDialog
import com.garlano.ituner.preference.WebViewPreference
import com.garlano.ituner.preference.WebViewPreferenceDialog
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.LastPlayedResolver
import com.garlano.ituner.usecases.playables.TabPlayables
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.utils.ExactAlarmHelper
import com.garlano.ituner.utils.NightModeHelper
import com.garlano.ituner.utils.SleepTimer
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataRepository
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.ColorIds
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.billing.PremiumBilling
import com.tordato.countryradios.preference.alarm.AlarmPreference
import com.tordato.countryradios.preference.alarm.AlarmTimeDialog
import com.tordato.countryradios.preference.sleeptimer.NumberPickerPreferenceFragment
import com.tordato.countryradios.preference.sleeptimer.SleepTimerDialogFragment
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference
import com.tordato.countryradios.repositories.battery.BatteryOptimizationHelper
import com.tordato.countryradios.screens.permissions.PermissionDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.time.LocalTime

/**
 * Fragment that shows the application preferences
 */
class PreferencesFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onViewCreated; onStart and scheduleSleepTimer read it, which is safe because a
     * fragment's view is created before onStart.
     */
    private lateinit var mediaConnection: MediaBrowserConnection
    /**
     * Resolved on first use from the application instance.
     */
    val analytics: Analytics by lazy { createAnalytics() }

    private val billingHelper: BillingManager by lazy { createBilling() }
    private val billingListener = BillingListener()
    /**
     * Called by the billing manager after a purchase; registered in onStart and removed in onStop.
     */
    inner class BillingListener : BillingManager.BillingListener {
        // Posting to the main looper runs the preference updates on the UI thread, whatever thread
        // delivers the purchase.
        override fun onPurchase(priceInfo: PriceInfo, inapp: Boolean) {
            // Refresh the preferences on the main thread
            Handler(Looper.getMainLooper()).post {
                // A purchase can change what the remove-ads and equalizer entries should show, so
                // both are rebuilt.
                updateBillingPreferences()
                updateEqualizerPreference()
            }
        }
    }

    /**
     * Registered for local broadcasts only between onStart and onStop.
     */
    private val userSelectedReceiver = UserSelectedReceiver()
    companion object {

        // Bundle key under which newInstance stores the preference XML resource id.
        private const val ARG_PREFERENCES_RES = "ARG_PREFERENCES_RES"

        // Builds the fragment with the resource id in its arguments; preferencesResId reads it
        // back when the screen is inflated.
        fun newInstance(preferencesRes: Int): PreferencesFragment = PreferencesFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PREFERENCES_RES, preferencesRes)
            }
        }
    }

    // - Overridden methods -------------------------------------------------------

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation, summaries and list contents are all set up here, before the view exists.
        setupPreferences()
    }

    override fun onResume() {
        super.onResume()
        // Re-run on each resume because the exact-alarm permission may have been withdrawn while
        // the user was away.
        checkAlarmPermission()
        // The end timestamp may have passed while the screen was hidden, so the shown timer state
        // is refreshed.
        refreshSleepTimer(timestampChanged = true)
        updateBatteryPreference()
    }

    /**
     * Reacts to values written to SharedPreferences, since the preferences on this screen do not
     * persist themselves.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {

        // Changes can arrive after the fragment is detached, when getString and requireContext
        // would throw; null arguments carry nothing to act on.
        if (!isAdded || preferences == null || key == null) {
            return
        }

        // Keys come from string resources, so they are resolved on each call and matched by
        // equality in the when below.
        val ALARM_KEY = getString(R.string.alarm_enabled_preference_key)
        val ALARM_SOUND_KEY = getString(R.string.alarm_sound_preference_key)
        val ALARM_TIME_KEY = getString(R.string.alarm_time_preference_key)
        val FAVORITE_RADIO_KEY = getString(R.string.favorite_stations_preference_key)
        val SLEEP_TIMER_DURATION_KEY = getString(R.string.sleep_timer_duration_preference_key)
        val SLEEP_TIMER_END_TIME_KEY = getString(R.string.sleep_timer_end_time_preference_key)
        val HOME_COUNTRY_KEY = getString(R.string.home_country_preference_key)
        val EQUALIZER_PRESET_KEY = getString(R.string.equalizer_preference_key)
        val SELECTED_THEME_KEY = getString(R.string.selected_theme_preference_key)

        when (key) {
            // Home country changes need no work here.
            HOME_COUNTRY_KEY -> Unit

            SLEEP_TIMER_DURATION_KEY -> {
                refreshSleepTimer(durationChanged = true)
            }

            SLEEP_TIMER_END_TIME_KEY -> {
                refreshSleepTimer(timestampChanged = true)
            }

            // All four keys feed the scheduled alarm, so each ends in applyAlarm; only the enabled
            // key and the time key need extra UI refreshes first.
            ALARM_KEY, FAVORITE_RADIO_KEY, ALARM_SOUND_KEY, ALARM_TIME_KEY -> {
                if (key == ALARM_KEY) {
                    updateAlarmDependentPreference()
                } else if (key == ALARM_TIME_KEY) {
                    refreshAlarmTime(changedTime = true)
                }

                applyAlarm()
                // Analytics records only a switch to on, not to off.
                if (key == ALARM_KEY
                    && preferences.getBoolean(ALARM_KEY, false)) {
                    analytics.trackAlarmEnabled()
                }
            }

            EQUALIZER_PRESET_KEY -> {
                // Other components pick up the new preset by listening for this local broadcast
                // action.
                LocalBroadcaster.send(
                    requireContext(),
                    "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"
                )
            }

            SELECTED_THEME_KEY -> {
                NightModeHelper.applyThemePreference(requireContext())

                // On Android 12 and later the system UiModeManager is also told the app's night
                // mode, using the mode NightModeHelper just applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity?.let { activity ->
                        val newUiMode = if(NightModeHelper.isNightModeActive(activity)){
                            UiModeManager.MODE_NIGHT_YES
                        }else{
                            UiModeManager.MODE_NIGHT_NO
                        }
                        (activity.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.setApplicationNightMode(newUiMode)
                    }

                }
            }
        }
    }

    /**
     * Listeners are attached here and detached in onStop, so callbacks only reach the fragment
     * while it is visible.
     */
    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
        LocalBroadcaster.register(requireContext(),
            userSelectedReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS")
        billingHelper.addListener(billingListener)
        // Registered last so the other connections are in place before any change callback runs.
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        // Unregistered first, in the reverse order of onStart, so no change callback runs against
        // a disconnected media controller.
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        mediaConnection.disconnect()
        LocalBroadcaster.unregister(requireContext(), userSelectedReceiver)
        billingHelper.removeListener(billingListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set the view background
        view.setBackgroundResource(R.color.background)

        // create connection to mediaservice
        val connection = MediaBrowserConnection(requireContext(), MediaService2::class.java)
        // The callbacks hold the fragment through a weak reference.
        val connectionCallbacks = ConnectionCallbacks(WeakReferences.create(this))
        connection.setConnectionCallback(connectionCallbacks)
        connection.addPlaybackListener(connectionCallbacks)
        // Stored only after the callbacks are attached, so the connection is complete when onStart
        // connects it.
        mediaConnection = connection

    }

    /**
     * Persistence must be turned off before the screen is handed to the framework, or the
     * preferences would write their own values to SharedPreferences.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        // Remove all preference storing logic, as we manage it ourselves
        preferenceScreen?.let {
            disablePersistence(it)
        }
        super.setPreferenceScreen(preferenceScreen)
    }

    // - Private methods -------------------------------------------------------

    val preferencesResId: Int get() = requireArguments().getInt(ARG_PREFERENCES_RES, 0)

    private fun createAnalytics(): Analytics =
        BaseApplication.get.analytics

    private fun createBilling(): BillingManager =
        BaseApplication.get.billing

    /**
     * Inflates the XML first, because every later step looks preferences up by key.
     */
    private fun setupPreferences() {
        addPreferencesFromResource(preferencesResId)

        // Billing and equalizer entries are set before bindListSummaries and refreshAll;
        // refreshAll runs both again.
        updateBillingPreferences()
        updateEqualizerPreference()

        // Remove the misc category when it has no children
        (findPreference("misc_category") as PreferenceCategory?)?.let { category ->
            if(category.preferenceCount == 0){
                category.parent?.removePreference(category)
            }
        }

        bindListSummaries()
        refreshAll()

        updateBatteryPreference()
    }

    private fun updateBatteryPreference() {
        // Returns without change when the screen has no background activity entry.
        val preference = findPreference<Preference>(getString(R.string.background_activity_preference_key)) ?: return
        // The summary string is picked from the helper's battery optimisation check for the
        // current context.
        val messageId = if (BatteryOptimizationHelper.INSTANCE.isBatteryOptimized(requireContext())) {
            R.string.background_status_whitelisted
        } else {
            R.string.background_status_optimized
        }

        preference.setSummary(messageId)
    }

    /**
     * Rebuilds every dynamic entry; each step returns or skips when its preference is not on this
     * screen.
     */
    private fun refreshAll() {
        refreshAlarmPreference()
        setupSleepTimer()
        refreshRadioLists()
        updateImagePreference()
        updateBillingPreferences()
        updateEqualizerPreference()
    }

    /**
     * Attaches the time-dialog opener and makes the favourite station entry follow the alarm
     * switch.
     */
    private fun refreshAlarmPreference() {
        if (!isAdded) return

        val preference: AlarmPreference? =
            findPreference(getString(R.string.alarm_preference_key)) as AlarmPreference?
        if (preference != null) {
            // The callback receives the key that identifies which time is being edited, and passes
            // it to the dialog.
            preference.onTextClick = {
                showAlarmTimeDialog(preference, this, it)
            }

            val alarmStatus = preference.isAlarmOn()
            val preferenceFavoriteRadio =
                findPreference(getString(R.string.favorite_stations_preference_key))
                    as ExpandableListPreference?

            preferenceFavoriteRadio?.setEnabled(alarmStatus)
        }
    }

    private fun showAlarmTimeDialog(
        preference: AlarmPreference,
        fragment: PreferencesFragment,
        key: String,
    ) {
        // The dialog opens on the time the preference currently holds.
        val time: LocalTime = preference.selectedTime()
        // Uses the same tag as the other preference dialogs, on the parent fragment manager.
        AlarmTimeDialog.newInstance(key, time)
            .show(fragment.parentFragmentManager, "preference.dialog")
    }

    /**
     * Called when the alarm switch changes, so the favourite station picker's enabled state
     * matches it.
     */
    private fun updateAlarmDependentPreference() {
        val alarmPreferenceKey = getString(R.string.alarm_preference_key)
        val favoriteRadioPreferenceKey = getString(R.string.favorite_stations_preference_key)
        val preferenceAlarm =
            findPreference(alarmPreferenceKey) as AlarmPreference?
        val preferenceFavoriteRadio =
            findPreference<Preference>(favoriteRadioPreferenceKey) ?: return
        // If the alarm preference is absent the picker is left as it is.
        preferenceAlarm?.let { preferenceFavoriteRadio.setEnabled(it.isAlarmOn()) }
    }

    /**
     * Makes the alarm preference reload its shown time after the stored time key changes.
     */
    private fun refreshAlarmTime(changedTime:Boolean) {
        if (changedTime) {
            val alarmPreference = findPreference(getString(R.string.alarm_preference_key)) as AlarmPreference?
            alarmPreference?.refreshTime()
        }
    }

    /**
     * Each flag refreshes one part: the duration after a duration change, the end timestamp after
     * a timestamp change or a resume.
     */
    private fun refreshSleepTimer(durationChanged: Boolean = false, timestampChanged: Boolean = false) {
        val sleepPreference = findPreference(getString(R.string.sleep_timer_preference_key))
            as SleepTimerPreference?

        if(durationChanged) sleepPreference?.refreshDuration()
        if(timestampChanged) sleepPreference?.refreshTimestamp()
    }

    /**
     * Showing a dialog after the state is saved would throw, so the request is dropped in that
     * case.
     */
    private fun showAlarmPermissions() {
        if (childFragmentManager.isStateSaved) return
        PermissionDialogFragment().show(childFragmentManager, "ALARM_PERMISSIONS")
    }

    /**
     * Chooses between showing an ad and running the consent flow, based on GeolocationCache and
     * the consent status.
     */
    private fun showConsentOrUpgrade() {
        // Nothing is shown once the fragment is detached from its activity.
        val activity = activity ?: return

        // When GeolocationCache reports unlocked, the consent check is skipped and the ad is shown
        // at once.
        if(GeolocationCache.isUnlocked()) {
            NotGdprAds.showAd(activity)
        }else{
            val appInstance = BaseApplication.get
            val consent = appInstance.consent

            // The listener decides: a needed GDPR prompt leads to the consent flow, otherwise an
            // ad is shown.
            consent.checkConsentStatus(object : ConsentStatusListener {
                override fun onConsentStateChanged(
                    shouldShowGdprConsent: Boolean,
                    isSubjectToGdpr: Boolean,
                    hasConsentOrPaid: Boolean,
                ) {
                    if (shouldShowGdprConsent) {
                        launchConsentFlow(activity, isSubjectToGdpr, consent)
                    } else {
                        NotGdprAds.showAd(activity)
                    }
                }
            })
        }
    }

    /**
     * Shows either the consent form or the privacy options form once the screen is resumed.
     */
    private fun launchConsentFlow(
        activity: FragmentActivity,
        isSubjectToGdpr: Boolean,
        consent: ConsentManager2,
    ) {
        // Rechecked here because the unlocked state can change between the status request and its
        // answer.
        if(GeolocationCache.isUnlocked()){
            return
        }
        // The coroutine lives in the activity's scope, so it ends with the activity.
        activity.lifecycleScope.launch {
            // Inside launch, lifecycle is the fragment's own, so the form waits until this
            // fragment is at least resumed.
            lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                // Users subject to GDPR see the consent form; others see the privacy options form.
                if (isSubjectToGdpr) {
                    consent.showConsentForm(activity, true)
                } else {
                    consent.showPrivacyOptionsForm(activity)
                }
            }
        }
    }

    /**
     * Fills the version summary and removes the remove-ads entry when it cannot be offered.
     */
    private fun updateBillingPreferences() {
        if (!isAdded) return

        val versionPreference = findPreference<Preference>(resources.getString(R.string.version_preference_key))

        versionPreference?.setSummary(BaseApplication.get.versionName)

        val removeAdsPreference = findPreference<Preference>(resources.getString(R.string.application_remove_ads_preference_key))
        if (removeAdsPreference != null) {
            // Kept only when GeolocationCache is locked and billing is supported; for example a
            // locked region without billing support loses the entry.
            if (!GeolocationCache.isLocked() || !billingHelper.isBillingSupported()) {
                removeAdsPreference.parent?.removePreference(removeAdsPreference)
            }
        }
    }

    /**
     * Reads the stored flag at the alarm-enabled key; if the switch shows on while that flag is
     * false, the switch is turned off and the station picker disabled to match.
     */
    private fun checkAlarmPermission() {
        val hasPermission = PreferenceHelper.getBoolean2(requireActivity().application, R.string.alarm_enabled_preference_key, false)
        val preference = findPreference(getString(R.string.alarm_preference_key)) as AlarmPreference?

        if (preference != null && preference.isAlarmOn() && !hasPermission) {
            preference.setAlarmOn(false)
            updateAlarmDependentPreference()
        }
    }

    /**
     * Starts playback and the sleep timer that will stop it at the given epoch time.
     */
    private fun scheduleSleepTimer(preference: SleepTimerPreference, expectedStopTimestamp: Long) {
        val alarmManager = ExactAlarmHelper.isAlarmAllowed(requireContext())

        // Without exact-alarm permission the timer is switched off and the permission dialog
        // opened instead of scheduling.
        if (!alarmManager) {
            preference.setTimerEnabled(false)
            showAlarmPermissions()
            return
        }

        // Playback only starts when the media service is connected; the timer below is started
        // either way.
        mediaConnection.currentController()?.let { mediaController ->
            GlobalScope.launch(Dispatchers.IO) {
                val anyPlayable = LastPlayedResolver.currentPlayable()
                // Falls back to the first regional top station when nothing was played before.
                val item: Radio = anyPlayable ?: loadFirstPlayable()
                mediaController.transportControls.playFromMediaId(item.mediaID, null)
            }
        }

        // Runs right after the playback coroutine is launched, without waiting for it.
        SleepTimer.start(
            requireContext(),
            preferenceManager.sharedPreferences,
            expectedStopTimestamp
        )
    }

    /**
     * Loads one regional top station for the home tabs; first() throws NoSuchElementException if
     * the list comes back empty.
     */
    private suspend fun loadFirstPlayable(): Radio {
        val countryId = BaseApplication.get.homeTabs
        val section = TabPlayables(countryId, StationRepository(LocationUseCase.INSTANCE2))
        return section.loadRegionalTopAsync(1).first()
    }

    /**
     * Requires the alarm preference on the screen; the non-null cast throws otherwise.
     */
    private fun applyAlarm() {
        val context = requireContext()
        val preference = findPreference(getString(R.string.alarm_preference_key)) as AlarmPreference

        // A switched-on alarm without exact-alarm permission is turned back off and the permission
        // dialog shown instead of scheduling.
        if (preference.isAlarmOn()
            && !ExactAlarmHelper.isAlarmAllowed(context)
        ) {
            preference.setAlarmOn(false)
            showAlarmPermissions()
            return
        }

        // Both steps run on every alarm-related key change, so the schedule always matches the
        // stored values.
        ExactAlarmHelper.launchAlarmUpdate(context, analytics)
        ExactAlarmHelper.scheduleAlarmFromPreferences(context)
    }

    /**
     * Connects the sleep timer preference's user actions to SleepTimer and its dialog.
     */
    private fun setupSleepTimer() {
        if (!isAdded) return

        val preference = findPreference(getString(R.string.sleep_timer_preference_key))
            as SleepTimerPreference?

        if (preference != null) {
            preference.setListener(object : SleepTimerPreference.Listener {
                override fun onCancel() {
                    // Cancelling clears the timer through the shared preferences the SleepTimer
                    // also uses.
                    SleepTimer.cancel(
                        requireContext(),
                        preferenceManager.sharedPreferences,
                    )
                }

                override fun onSchedule(
                    duration: Long,
                    epochCutOff: Long,
                ) {
                    // Only the end time is used; the duration argument is not passed on.
                    scheduleSleepTimer(
                        preference,
                        epochCutOff,
                    )
                }

                override fun onShowDialog(
                    key: String,
                    titleId: Int,
                ) {
                    // Opened on the parent fragment manager with the same tag as the other
                    // preference dialogs.
                    SleepTimerDialogFragment.newInstance(key, titleId)
                        .show(parentFragmentManager, "preference.dialog")
                }
            })
        }
    }

    /**
     * Builds one list of stations for a picker: an optional current station, an automatic entry,
     * then favourites and recents under their own headings.
     */
    private fun fillRadioEntries(
        preference: ExpandableListPreference,
        database: DaoSession,
        listRegions: List<UserDataItem>,
        listRecents: List<UserDataItem>,
    ) {
        // The preference's current value must be a numeric string; toInt throws otherwise, and 0
        // means no station chosen.
        val selectedId = preference.currentValue.toString().toInt()
        val hasSelection = selectedId != 0
        // One slot per station plus the automatic entry, and one more for a selection. Example: 3
        // favourites, 2 recents, selection 42 gives 3 + 2 + 2 = 7 slots.
        val size = listRecents.size + listRegions.size + if (hasSelection) 2 else 1

        val titles = arrayOfNulls<CharSequence>(size)
        val values = arrayOfNulls<CharSequence>(size)
        val icons = arrayOfNulls<CharSequence>(size)
        val categories = arrayOfNulls<CharSequence>(size)

        // Index of the automatic entry; moved to 1 when the selected station fills slot 0.
        var headerPosition = 0
        if (hasSelection) {
            // The selected station is looked up by id; if it is not found, the automatic entry
            // takes slot 0.
            val selectedRadio = Radio.findById(database, selectedId.toLong())

            selectedRadio?.let {
                titles[0] = it.title
                values[0] = it.id.toString()
                icons[0] = it.imageURL
                categories[0] = ""
                headerPosition = 1
            }
        }
        // In the example, slot 0 holds station 42, slot 1 the automatic entry with value "0".
        titles[headerPosition] = getString(R.string.automatic)
        values[headerPosition] = 0.toString()
        icons[headerPosition] = ""
        categories[headerPosition] = ""

        val categoryRegions = getString(R.string.preferences_categories_regions_list_title)
        listRegions.forEach {
            val radio = it.entity()
            // Pre-increment writes right after the previous entry; in the example favourites fill
            // slots 2 to 4.
            val position = ++headerPosition
            titles[position] = radio.title
            values[position] = radio.objectId.toString()
            icons[position] = radio.imageURL
            categories[position] = categoryRegions
        }

        val categoryRecent = getString(R.string.preferences_categories_recent_list_title)
        listRecents.forEach {
            val radio = it.entity()
            // Recents continue from where favourites stopped; in the example slots 5 and 6.
            val position = ++headerPosition
            titles[position] = radio.title
            values[position] = radio.objectId.toString()
            icons[position] = radio.imageURL
            categories[position] = categoryRecent
        }

        // The four arrays are parallel: the same index describes one entry in each.
        preference.titles = titles
        preference.values = values
        preference.icons = icons
        preference.groups = categories
    }

    /**
     * Fills the equalizer list with the device presets when GeolocationCache is not locked, and
     * removes the entry from its category otherwise.
     */
    private fun updateEqualizerPreference() {
        if (!isAdded) return

        val preference = findPreference<Preference>(getString(R.string.equalizer_preference_key))
        if (!GeolocationCache.isLocked()) {
            // A temporary equalizer is created only to read the preset names.
            val equalizer =
                Equalizer(0, 1)
            val presets = equalizer.numberOfPresets

            // One slot more than the preset count for the device entry. Example: 3 presets give 4
            // entries with values "-1", "0", "1", "2".
            val titles = arrayOfNulls<String>(presets + 1)
            val values = arrayOfNulls<String>(presets + 1)


            // Value "-1" stands for the device's own setting, not a preset index.
            titles[0] = getString(R.string.eq_device)
            values[0] = "-1"

            for (i in 0 until presets) {
                titles[i + 1] = equalizer.getPresetName(i.toShort())
                values[i + 1] = "$i"
            }

            if (preference is ListPreference) {
                preference.setEntries(titles)
                preference.setEntryValues(values)
            }

            // Disabled after reading so this query instance does not change the sound.
            equalizer.setEnabled(false)
        } else {
            // Otherwise hide it
            val presetsCategory = findPreference(getString(R.string.preferences_categories_eq_key))
                    as PreferenceCategory?

            if (preference != null) {
                // Nothing is removed when the category or the preference is missing.
                presetsCategory?.removePreference(preference)
            }
        }
    }

    /**
     * Fills the home country picker from every country stored in the database.
     */
    private fun updateImagePreference() {
        if (!isAdded) return

        val preference: ImageListPreference? =
            findPreference(resources.getString(R.string.home_country_preference_key))
                as ImageListPreference?
        if (preference != null) {
            // Loads all countries, in the order the database returns them.
            val allCountries = Country.findAll(BaseApplication.get.database)

            val availableCodes = arrayOfNulls<CharSequence>(allCountries.size)
            val availableNames = arrayOfNulls<CharSequence>(allCountries.size)
            val availableFlags = arrayOfNulls<CharSequence>(allCountries.size)

            // The three arrays are filled at the same index for each country, so entries stay
            // aligned.
            for (index in allCountries.indices) {
                availableCodes[index] = allCountries[index].code
                availableNames[index] = allCountries[index].name
                availableFlags[index] = allCountries[index].flagPath
            }

            preference.groups = availableCodes
            preference.icons = availableNames
            preference.values = availableFlags
        }
    }

    /**
     * Rebuilds both station pickers from the current favourites and recents.
     */
    private fun refreshRadioLists() {
        if (!isAdded) return

        val favoriteStationsPreference =
            findPreference(resources.getString(R.string.favorite_stations_preference_key))
                as ExpandableListPreference?
        val recentStationsPreference =
            findPreference(resources.getString(R.string.recent_station_preference_key))
                as ExpandableListPreference?


        if (favoriteStationsPreference != null || recentStationsPreference != null) {
            // The database is queried only when at least one picker is on the screen.
            val db = BaseApplication.get.database
            // Restricts the user data to radio stations.
            val requestedEntities = listOf(UserDataItem.EntityType.RADIO)
            val listRegions =
                UserDataRepository.favoriteItems(db, requestedEntities)
            val listRecents = UserDataRepository.recentItems(
                db,
                requestedEntities
            )

            // Both pickers get the same favourite and recent lists; each keeps its own current
            // selection.
            favoriteStationsPreference?.let {
                fillRadioEntries(it, db, listRegions, listRecents)
            }
            recentStationsPreference?.let {
                fillRadioEntries(it, db, listRegions, listRecents)
            }
        }
    }

    /**
     * Value "0" and a station id missing from the database both show the none text.
     */
    private fun getFavoriteSummary(
        favoriteStationsPreference: ExpandableListPreference,
        fragment: PreferencesFragment,
        pref: Preference,
    ): CharSequence {
        val selectedValue = favoriteStationsPreference.currentValue

        return if (selectedValue == "0") {
            fragment.getString(R.string.settings_title_none)
        } else {
            // Parses the value as a Long; a non-numeric value throws NumberFormatException.
            Radio.findById(BaseApplication.get.database, selectedValue.toString().toLong())?.let {
                it.name
            } ?: fragment.getString(R.string.settings_title_none)
        }
    }

    /**
     * Same rules as the favourite summary, applied to the recent station picker.
     */
    private fun getRecentSummary(
        recentStationsPreference: ExpandableListPreference,
        fragment: PreferencesFragment,
        pref: Preference,
    ): CharSequence {
        val selectedValue = recentStationsPreference.currentValue

        return if (selectedValue == "0") {
            fragment.getString(R.string.settings_title_none)
        } else {
            Radio.findById(BaseApplication.get.database, selectedValue.toString().toLong())?.let {
                it.name
            } ?: fragment.getString(R.string.settings_title_none)
        }
    }

    /**
     * Summary providers run every time the summary is shown, so they follow value changes without
     * more calls.
     */
    private fun bindListSummaries() {
        val recentStationsPreference =
            findPreference(getString(R.string.recent_station_preference_key))
                as ExpandableListPreference?
        if (recentStationsPreference != null) {
            recentStationsPreference.setSummaryProvider { pref ->
                getRecentSummary(recentStationsPreference, this, pref)
            }
        }

        val favoriteStationsPreference =
            findPreference(getString(R.string.favorite_stations_preference_key))
                as ExpandableListPreference?
        if (favoriteStationsPreference != null) {
            favoriteStationsPreference.setSummaryProvider { pref ->
                getFavoriteSummary(favoriteStationsPreference, this, pref)
            }
        }
    }

    /**
     * Maps each custom preference type to its dialog fragment; other types go to the default
     * handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        var dialogFragment: PreferenceDialogFragmentCompat? = null
        when (preference) {
            is ExpandableListPreference -> {
                ExpandableListDialogFragment.newInstance(preference.key, R.drawable.list_placeholder).apply {
                    dialogFragment = this
                }
            }
            is TimePreference -> {
                TimePreferenceDialog.newInstance(preference.key).apply {
                    dialogFragment = this
                }
            }
            is NumberPickerPreference -> {
                // The sleep timer duration uses its own number picker fragment; other number
                // pickers use the generic dialog.
                if(preference.key == getString(R.string.sleep_timer_duration_preference_key)){
                    NumberPickerPreferenceFragment.newInstance(preference.key).apply {
                        dialogFragment = this
                    }
                }else{
                    NumberPickerPreferenceDialog.newInstance(preference.key).apply {
                        dialogFragment = this
                    }
                }
            }
            is ImageListPreference -> {
                ImageListPreferenceDialog.newInstance(preference.key)
                    .apply {
                        dialogFragment = this
                    }
            }
            is SupportPreference -> {
                FeedbackDialog.newInstance2(preference.key).apply {
                    dialogFragment = this
                }
            }
            is WebViewPreference -> {
                WebViewPreferenceDialog.newInstance(preference.key).apply {
                    dialogFragment = this
                }
            }
            else -> {
                // Returns at once so the default dialog is not followed by a second show below.
                super.onDisplayPreferenceDialog(preference)
                return
            }
        }
        dialogFragment?.apply {
            // The target fragment lets the dialog find the preference it edits through this
            // fragment.
            setTargetFragment(this@PreferencesFragment, 0)
            show(parentFragmentManager, "preference.dialog")
        }
    }

    /**
     * Handles clicks on entries that run actions instead of storing a value.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Entries without a key have no action here and are reported as not handled.
        if (preference.key == null) return false

        when (preference.key) {
            getString(R.string.application_remove_ads_preference_key) -> {
                activity?.let { PremiumBilling.INSTANCE.showPremiumDialog(it) }
            }
            getString(R.string.ump_status_preference_key) -> {
                showConsentOrUpgrade()
            }
            getString(R.string.background_activity_preference_key) -> {
                val context = requireContext()
                BatteryOptimizationHelper.INSTANCE.requestIgnoreBatteryOptimizations(context)
                // After the request, the event is tracked when the helper reports the app as
                // battery optimised.
                if (BatteryOptimizationHelper.INSTANCE.isBatteryOptimized(context)) {
                    analytics.trackBatteryOptimizationDisabled()
                }
            }
            getString(R.string.mod_preference_key) -> {
                // Get the switch preference value
                val modePreference = preference as TwoStatePreference
                val isEnabled = modePreference.isChecked

                analytics.trackModeChanged(isEnabled)
            }
        }

        // The default handling still runs, so fragments and intents declared on the preference
        // work too.
        return super.onPreferenceTreeClick(preference)
    }

    // - Inner classes  ------------------------------------------------------------------

    class ConnectionCallbacks(val fragmentRef: WeakReference<PreferencesFragment>)
        : MediaBrowserConnection.ConnectionCallback,
        MediaBrowserConnection.PlaybackListener {

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {}
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {}

        override fun onConnected(controller: MediaControllerCompat) {
            fragmentRef.get()?.let { fragment ->
            }
        }

        override fun onDisconnected() {
            fragmentRef.get()?.let { fragment ->
            }
        }
    }

    /**
     * An inner class, so it can refresh this fragment's station lists directly.
     */
    inner class UserSelectedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            intent.action ?: return

            when (intent.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> refreshRadioLists()
                else -> Unit
            }
        }
    }

    // Ensure no preference gets persisted, we manage saved preferences by ourselves
    private fun disablePersistence(preferenceScreen: PreferenceGroup) {
        // Walks every child and recurses into nested groups, so no preference at any depth writes
        // its own value.
        for (id in 0 until preferenceScreen.preferenceCount) {
            val preference = preferenceScreen.getPreference(id)
            preference.setPersistent(false)

            if (preference is PreferenceGroup) {
                disablePersistence(preference)
            }
        }
    }
}
