/*
 * Supplies the alarm's default as an Android string resource ID, not a resolved value, so callers
 * must resolve it through Resources themselves.
 */
package com.tordato.countryradios.preference.alarm;

import com.tordato.countryradios.R;

import com.tordato.countryradios.StringIds;

public abstract class AlarmDefaults {
    public static final int getDefaultAlarmValue() {
        return getAlarmDefaultResource();
    }

    public static final int getAlarmDefaultResource() {
        return R.string.alarm_default_value;
    }
}
