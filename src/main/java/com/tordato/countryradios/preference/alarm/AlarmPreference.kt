/*
 * Shows an alarm row with an on/off switch, a time text and seven weekday toggles, all backed by
 * shared preferences. Values are loaded when the preference is attached and pushed into the views
 * on each bind. The switch and day states are written back through savePrefs on every change. The
 * time is only read here: tapping the time text passes its preference key to the text click
 * listener, and refreshTime rereads the stored value afterwards. isBinding blocks writes while a
 * bind fills in the views, and the public setters do nothing before the first bind.
 */
package com.tordato.countryradios.preference.alarm

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.core.content.edit
import androidx.core.view.children
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.garlano.ituner.preference.TimePreference
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.AlarmItemBinding
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

/**
 * Handles and displays alarm preferences:
 * Active (On/off), Time, Days
 */
class AlarmPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    Preference(context, attrs) {

    /**
     * The locale only picks the pattern (24-hour French or 12-hour US) and is decided once, when
     * the preference is built.
     */
    private val timeFormatter = DateTimeFormatter
        .ofLocalizedTime(FormatStyle.SHORT)
        .withLocale(
            if (DateFormat.is24HourFormat(context)) {
                // French locale gives a 24-hour format
                Locale.FRENCH
            } else {
                // US locale gives a 12-hour AM/PM format
                Locale.US
            }
        )
    private var alarmEnabled: Boolean = false

    /**
     * Set by loadPrefs on attach; calling getAlarmTime before that throws.
     */
    private lateinit var alarmTime: LocalTime

    /**
     * Holds weekday numbers as strings, "1" for Sunday through "7" for Saturday, matching
     * java.util.Calendar.
     */
    private var selectedDays: MutableSet<String> = mutableSetOf()

    private var textClickListener: OnTextClickListener? = null

    private lateinit var binding: AlarmItemBinding
    /**
     * True during onBindViewHolder, so listeners fired by setting checked states there do not
     * save.
     */
    private var isBinding = false

    init {
        layoutResource = R.layout.alarm_item
    }

    override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
        super.onAttachedToHierarchy(preferenceManager)
        loadPrefs()
    }

    private fun loadPrefs() {
        // Requires a preference store; a null one throws here.
        sharedPreferences!!.run {
            alarmEnabled = getBoolean(prefKey(R.string.alarm_permission_key), false)

            val defaultAlarmValue = prefKey(AlarmDefaults.getDefaultAlarmValue())
            // When the key is missing, the stored value defaults to "08:00".
            alarmTime = parseAlarmTime(getString(defaultAlarmValue, "08:00"))

            val defaultDaysValue = prefKey(R.string.alarm_days_key)
            // Copied into a mutable set because the set returned by the store must not be changed.
            selectedDays = getStringSet(defaultDaysValue, null)?.toMutableSet() ?: mutableSetOf()
        }
    }

    private fun parseAlarmTime(input: String?): LocalTime {
        return input?.let {
            // A null input falls back to midnight, and out-of-range parts make LocalTime.of throw.
            LocalTime.of(TimePreference.parseHour(it), TimePreference.parseMinute(it))
        } ?: LocalTime.of(0, 0)
    }

    private fun prefKey(key: Int): String = context.getString(key)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        binding = AlarmItemBinding.bind(holder.itemView)

        // Set before the isChecked assignment below, so that assignment can fire this listener;
        // isBinding stops the save at that point.
        binding.alarmSwitch.setOnCheckedChangeListener { _, onChecked ->
            alarmEnabled = onChecked
            setChildrenEnabled(onChecked) // enable children views when onChecked is true
            savePrefs()
        }

        isBinding = true
        // Reorders and relabels the day buttons on every bind.
        setupDayButtons()

        // Update switch and views
        // (to handle case if state was changed while unbound)
        binding.alarmSwitch.isChecked = alarmEnabled
        setChildrenEnabled(alarmEnabled)

        updateTimeText()
        updateDayCheckboxes()

        // Passes the key of the stored time, not the shown text, so the listener can edit that
        // value and then call refreshTime.
        binding.timeText.setOnClickListener { view ->
            val timeKey = view.context.getString(AlarmDefaults.getDefaultAlarmValue())
            textClickListener?.onTextClick(timeKey)
        }

        // Attached after updateDayCheckboxes. A view reused from an earlier bind still carries the
        // listeners set then, which is why isBinding is still true here.
        bindDayListeners()
        isBinding = false
    }

    private fun bindDayListeners() {
        val listener = CompoundButton.OnCheckedChangeListener { button, checked ->
            val day: String? = when {
                button == binding.sunday -> "1"
                button == binding.monday -> "2"
                button == binding.tuesday -> "3"
                button == binding.wednesday -> "4"
                button == binding.thursday -> "5"
                button == binding.friday -> "6"
                button == binding.saturday -> "7"
                else -> null
            }

            day?.let {
                if (checked) {
                    // Set semantics make repeated adds and removes harmless.
                    selectedDays.add(day)
                } else {
                    selectedDays.remove(day)
                }
                savePrefs()
            }
        }

        binding.monday.setOnCheckedChangeListener(listener)
        binding.tuesday.setOnCheckedChangeListener(listener)
        binding.wednesday.setOnCheckedChangeListener(listener)
        binding.thursday.setOnCheckedChangeListener(listener)
        binding.friday.setOnCheckedChangeListener(listener)
        binding.saturday.setOnCheckedChangeListener(listener)
        binding.sunday.setOnCheckedChangeListener(listener)
    }

    private fun savePrefs() {
        if (isBinding) return
        sharedPreferences?.let {
            // Saves a snapshot rather than the live set that later clicks change.
            val entries = selectedDays.toSet()
            it.edit {
                // The enabled state and the days are always written together; the time is stored
                // by whatever edits it.
                putBoolean(prefKey(R.string.alarm_permission_key), alarmEnabled)
                putStringSet(prefKey(R.string.alarm_days_key), entries)
            }
        }
    }

    // Reloads the alarm time from the preferences and shows it.
    fun refreshTime() {
        // Skipped before the first bind because updateTimeText needs the binding; in that case a
        // new time is picked up only by loadPrefs on the next attach.
        if (isBound()) {
            sharedPreferences?.let {
                val defaultAlarmValue = prefKey(AlarmDefaults.getDefaultAlarmValue())
                alarmTime = parseAlarmTime(it.getString(defaultAlarmValue, "08:00"))
                updateTimeText()
            }
        }
    }

    // Turns the alarm on or off and shows the new state.
    fun setAlarmEnabled(enabled: Boolean) {
        if (isBound()) {
            alarmEnabled = enabled
            // Setting isChecked can also fire the switch listener, which repeats these steps.
            binding.alarmSwitch.isChecked = enabled
            setChildrenEnabled(enabled)
            savePrefs()
        }
    }

    private fun setChildrenEnabled(enabled: Boolean) {
        binding.apply {
            timeText.isEnabled = enabled
            // Disables every child of the day container along with the time text.
            dayButtons.children.forEach {
                it.isEnabled = enabled
            }
        }
    }

    private fun isBound() = ::binding.isInitialized

    fun isAlarmEnabled(): Boolean = alarmEnabled
    fun getAlarmTime(): LocalTime = alarmTime

    private fun setupDayButtons() {
        binding.run {
            // This local list shadows the container; this.dayButtons below refers to the
            // container.
            val dayButtons = LinkedList(
                listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
            )
            // for Sunday-Saturday business week
            val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek
            // For example, with a US default locale the week starts on Sunday, so the order
            // becomes Su, Mo … Sa; otherwise it stays Mo … Su.
            if (firstDayOfWeek == Calendar.SUNDAY) {
                // Move sunday from the end of the list to the beginning
                dayButtons.removeLast()
                dayButtons.addFirst(sunday)
            }

            // Populate container
            this.dayButtons.removeAllViews()
            dayButtons.forEach {
                this.dayButtons.addView(it)
            }

            // Labels are the first two characters of the day name; for example, "Monday" gives
            // "Mo".
            monday.setButtonLabel(context.getString(R.string.monday).take(2))
            tuesday.setButtonLabel(context.getString(R.string.tuesday).take(2))
            wednesday.setButtonLabel(context.getString(R.string.wednesday).take(2))
            thursday.setButtonLabel(context.getString(R.string.thursday).take(2))
            friday.setButtonLabel(context.getString(R.string.friday).take(2))
            saturday.setButtonLabel(context.getString(R.string.saturday).take(2))
            sunday.setButtonLabel(context.getString(R.string.sunday).take(2))
        }
    }

    private fun ToggleButton.setButtonLabel(text: String) {
        // Uses the same text for both states, so the label does not change when the button is
        // toggled.
        textOff = text
        textOn = text
    }

    private fun updateDayCheckboxes() {
        // Maps each stored number back to its button, using the same numbering the day listener
        // writes.
        listOf("1", "2", "3", "4", "5", "6", "7").forEach {
            val isChecked = selectedDays.contains(it)
            binding.apply {
                when (it) {
                    "1" -> sunday.isChecked = isChecked
                    "2" -> monday.isChecked = isChecked
                    "3" -> tuesday.isChecked = isChecked
                    "4" -> wednesday.isChecked = isChecked
                    "5" -> thursday.isChecked = isChecked
                    "6" -> friday.isChecked = isChecked
                    "7" -> saturday.isChecked = isChecked
                }
            }
        }
    }

    private fun updateTimeText() {
        // For example, 07:05 shows as "7:05 AM" with the US pattern and as "07:05" with the French
        // one.
        binding.timeText.text = timeFormatter.format(alarmTime)
    }

    fun setTextClickListener(listener: OnTextClickListener) {
        textClickListener = listener
    }

    fun interface OnTextClickListener {
        fun onTextClick(text: String)
    }
}
