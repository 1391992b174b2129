/*
 * Static helpers that read and write string settings by key through the session's settings DAO.
 * Reads query for the single row matching the key and fall back to a default when none exists.
 * getLongSetting adds numeric parsing on top of the string read. Writes insert or replace one row
 * per call.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSettingsDao;
import com.garlano.mytuner.dataprovider.db.greendao.SettingEntity;

public abstract class SettingsStore {

    public static Long getLongSetting(DaoSession session, String key, Long defaultValue) {
        String s = getStringSetting(session, key);
        // A missing key or text that is not a long, such as "abc", both fall through to
        // defaultValue.
        if (s != null) try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }
    public static String getStringSetting(DaoSession session, String key) {
        return getStringSettingOrDefault(session, key, null);
    }

    public static String getStringSettingOrDefault(DaoSession session, String key, String defaultValue) {

        if (session == null) throw new NullPointerException("The session should not be null!");
        if (key == null) throw new NullPointerException("The key string should not be null!");

        // unique() returns null when no row matches and throws if more than one row matches.
        SettingEntity queryResult = session.getGDAOSettingsDao().queryBuilder()
                .where(GDAOSettingsDao.Properties.Key.eq(key))
                .unique();
        if (queryResult != null) {
                return queryResult.getValue();
        }
        return defaultValue;
    }

    /**
     * Does no null check, so a null session fails on the DAO call.
     */
    public static void putStringSetting(DaoSession session, String key, String value) {
        SettingEntity settingEntity = new SettingEntity();
        settingEntity.setKey(key);
        settingEntity.setValue(value);
        session.getGDAOSettingsDao().insertOrReplace(settingEntity);
    }
}
