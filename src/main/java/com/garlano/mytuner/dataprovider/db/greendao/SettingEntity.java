/*
 * Serializable key/value pair of strings that backs one stored setting. SettingsStore finds rows
 * by key and creates them with the empty constructor plus setKey and setValue. The two-argument
 * constructor fills both fields at once.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class SettingEntity implements Serializable {

    public String key;

    public String value;

    public SettingEntity() {
    }

    public SettingEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
