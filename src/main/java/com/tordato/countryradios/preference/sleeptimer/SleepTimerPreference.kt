/*
 * Shows a sleep timer as a preference row: a duration in minutes plus a start/stop toggle, with
 * both stored in shared preferences. State is loaded when the preference joins the hierarchy and
 * pushed into the views on each bind. The toggle updates state, views, storage and then the
 * listener, in that order. The host asks for a new duration through onSetTime, and it pushes
 * outside changes back in through reloadMinutes, reloadState or setActive, which do nothing until
 * the row has been bound once.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.garlano.ituner.utils.AppUtils
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.SleepTimerPreferenceBinding
import java.text.DateFormat
import java.util.Date

class SleepTimerPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    /**
     * Callbacks to the host. onStart gets the start and end times in epoch milliseconds, onStop
     * fires when the toggle stops the timer, and onSetTime asks for a new duration starting from
     * the current minutes.
     */
    interface SleepTimerListener {
        fun onStart(startTime: Long, endTime: Long)
        fun onStop()
        fun onSetTime(prefKey: String, initialValue: Int)
    }

    /**
     * True only after the first onBindViewHolder, so the reload methods skip view updates before
     * the views exist.
     */
    private val hasBinding get() = this::binding.isInitialized

    private lateinit var binding: SleepTimerPreferenceBinding
    private var listener: SleepTimerListener? = null
    private var minutes = 0
    private var active = false
    /**
     * Epoch milliseconds when the timer started; 0 means it is not running, and active is derived
     * from this on load.
     */
    private var startTime = 0L

    // Suppresses saving while the views are being bound
    private var inBind = false

    init {
        widgetLayoutResource = R.layout.sleep_timer_preference
    }

    private fun getKeyString(@StringRes key: Int) = context.getString(key)

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)
        loadState()
    }

    private fun loadState() {
        // The !! throws if the preference has no SharedPreferences at attach time; minutes falls
        // back to 15 when unset.
        sharedPreferences!!.let {
            minutes = it.getInt(getKeyString(R.string.preference_key_sleep_timer_time), 15)
            startTime = it.getLong(getKeyString(SleepTimerDefaults.getDefaultFade()), 0L)
            active = startTime > 0
        }
    }

    // Stores the start time, or 0 when the timer is off
    private fun saveState() {
        if (inBind) return
        sharedPreferences?.let {
            it.edit {
                putLong(
                    getKeyString(R.string.preference_key_sleep_timer_started_time),
                    if (active) {
                        startTime
                    } else {
                        0L
                    }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The flag is raised around the view updates so that nothing they trigger persists state
        // in the middle of a bind.
        inBind = true
        binding = SleepTimerPreferenceBinding.bind(holder.itemView)
        updateMinutesText()
        updateToggleIcon()
        updateEndTimeLabel()
        bindListeners()
        inBind = false
    }

    fun bindListeners() {
        binding.run {
            minutesText.setOnClickListener {
                listener?.onSetTime(it.context.getString(SleepTimerDefaults.getDefaultTimer()), minutes)
            }
            toggle.setOnClickListener {
                active = !active
                startTime = if (active) now() else 0
                refresh()
                saveState()
                if (active) {
                    // With minutes at 15 and a start time t, onStart receives t and t + 900000.
                    listener?.onStart(startTime, startTime + (minutes * 60 * 1000L))
                } else {
                    listener?.onStop()
                }
            }
        }
    }

    fun setListener(listener: SleepTimerListener?) {
        this.listener = listener
    }

    fun setActive(active: Boolean) {
        if (!hasBinding) return
        this.active = active
        startTime = 0
        refresh()
        saveState()
    }

    fun now() = System.currentTimeMillis()

    fun reloadMinutes() {
        if (!hasBinding) return

        sharedPreferences?.let {
            minutes = it.getInt(getKeyString(SleepTimerDefaults.getDefaultTimer()), 15)
            updateMinutesText()
        }
    }

    fun reloadState() {
        if (!hasBinding) return

        sharedPreferences?.let {
            startTime = it.getLong(getKeyString(SleepTimerDefaults.getDefaultFade()), 0L)
            active = startTime > 0L
            refresh()
        }
    }

    fun updateToggleIcon() {
        val resource = if (active) {
            R.drawable.ic_vd_anim_stop_to_play
        } else {
            R.drawable.ic_vd_anim_play_to_stop
        }
        binding.toggle.setImageResource(resource)
        // The duration cannot be edited while the timer is running.
        binding.minutesText.isEnabled = !active
    }

    fun updateMinutesText() {
        // Minutes are converted to seconds before formatting; for example, 15 becomes 900.
        binding.minutesText.text = AppUtils.formatDuration(minutes * 60)
    }

    fun updateEndTimeLabel() {
        if (active) {
            val endTime = Date(startTime + (minutes * 60 * 1000L))
            val localeCompat = DateFormat.getTimeInstance(DateFormat.SHORT).format(endTime)
            binding.endTime.visibility = View.VISIBLE
            binding.endTime.text = "Stopping at $localeCompat"
        } else {
            // INVISIBLE, unlike GONE, keeps the label's space, so the row keeps its height when
            // toggled.
            binding.endTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the toggle and the end label are refreshed here; the minutes text is updated by
     * updateMinutesText.
     */
    fun refresh() {
        updateToggleIcon()
        updateEndTimeLabel()
    }
}
