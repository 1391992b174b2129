/*
 * Holds string resource ids as public static int fields that are not final, used with
 * Context.getString for text or for preference key names. The first group are literal numbers
 * fixed in the source. The second group are copied from the generated R class when the class is
 * initialized, in the order written. Because the fields aren't final, a reassignment changes what
 * every later reader sees, while a field that copied another's value earlier keeps the old number.
 */
package com.garlano.itunerlib;

public abstract class StringRes {

    /**
     * Literal ids aren't linked to R; if the build assigns different numbers, these keep the old
     * values.
     */
    public static int stringUpperA = 2132017677;

    public static int stringUpperA0 = 2132018263;

    public static int stringUpperB = 2132017678;

    public static int stringUpperB0 = 2132018264;

    public static int stringUpperC = 2132017685;

    public static int stringUpperC0 = 2132018265;

    public static int stringUpperD = 2132017806;

    public static int stringUpperD0 = 2132018266;

    public static int stringUpperE = 2132017807;

    public static int stringUpperE0 = 2132018267;

    public static int stringUpperF = 2132017911;

    public static int stringUpperF0 = 2132018269;

    public static int stringUpperG = 2132017912;

    public static int stringUpperG0 = 2132018270;

    public static int stringUpperH = 2132017913;

    /**
     * SleepTimer.start reads an int under this key and falls back to 15 minutes when none is
     * stored, so writers must store an int or getInt throws ClassCastException.
     */
    public static int sleepTimerMinutesKey = 2132018272;

    public static int stringUpperI = 2132017914;

    /**
     * SleepTimer.cancel writes a long 0 under this key; SharedPreferences throws
     * ClassCastException on a read of another type, so readers of this key need getLong.
     */
    public static int sleepTimerEnabledKey = 2132018274;

    public static int stringUpperJ = 2132017924;

    public static int stringUpperJ0 = 2132018434;

    public static int stringUpperK = 2132017973;

    public static int stringUpperL = 2132017974;

    public static int stringUpperM = 2132017975;

    public static int stringUpperN = 2132017976;

    public static int stringUpperO = 2132017977;

    public static int stringUpperP = 2132017978;

    public static int stringUpperQ = 2132017979;

    public static int stringUpperR = 2132017980;

    public static int stringUpperS = 2132017981;

    public static int stringUpperT = 2132017982;

    public static int stringUpperU = 2132017983;

    public static int stringUpperV = 2132017984;

    public static int stringUpperW = 2132017985;

    public static int stringUpperX = 2132017986;

    public static int stringUpperY = 2132018056;

    public static int stringUpperZ = 2132018221;

    public static int stringLowerA = 2132017164;

    public static int stringLowerA0 = 2132018223;

    public static int stringLowerB = 2132017165;

    public static int stringLowerB0 = 2132018224;

    public static int stringLowerC = 2132017167;

    public static int stringLowerC0 = 2132018225;

    public static int stringLowerD = 2132017220;

    public static int stringLowerD0 = 2132018236;

    public static int stringLowerE = 2132017244;

    public static int stringLowerE0 = 2132018237;

    public static int stringLowerF = 2132017248;

    public static int stringLowerF0 = 2132018238;

    public static int stringLowerG = 2132017270;

    public static int stringLowerG0 = 2132018239;

    public static int stringLowerH = 2132017276;

    public static int stringLowerH0 = 2132018240;

    public static int stringLowerI = 2132017299;

    public static int stringLowerI0 = 2132018241;

    public static int stringLowerJ = 2132017338;

    public static int stringLowerJ0 = 2132018242;

    public static int stringLowerK = 2132017339;

    public static int stringLowerK0 = 2132018243;

    public static int stringLowerL = 2132017340;

    public static int stringLowerL0 = 2132018244;

    public static int stringLowerM = 2132017342;

    public static int stringLowerM0 = 2132018245;

    public static int stringLowerN = 2132017399;

    public static int stringLowerN0 = 2132018246;

    public static int stringLowerO = 2132017433;

    public static int stringLowerO0 = 2132018247;

    public static int stringLowerP = 2132017434;

    public static int stringLowerP0 = 2132018248;

    public static int stringLowerQ = 2132017453;

    /**
     * NightModeHelper reads a string under this key, acting on yes, no or auto and defaulting to
     * yes.
     */
    public static int themePreferenceKey = 2132018249;

    /**
     * Used as the title of the sleep-timer notification that SleepTimer.start posts.
     */
    public static int sleepTimerTitle = 2132017490;

    public static int stringLowerR0 = 2132018250;

    public static int stringLowerS = 2132017544;

    public static int stringLowerS0 = 2132018251;

    public static int stringLowerT = 2132017582;

    public static int stringLowerT0 = 2132018252;

    public static int stringLowerU = 2132017589;

    public static int stringLowerU0 = 2132018257;

    public static int stringLowerV = 2132017608;

    public static int stringLowerV0 = 2132018258;

    public static int stringLowerW = 2132017673;

    /**
     * LastPlayedResolver reads this key through PreferenceHelper.getLong2, with -1 as its no-value
     * default.
     */
    public static int lastPlayedPreferenceKey = 2132018259;

    public static int stringLowerX = 2132017674;

    public static int stringLowerX0 = 2132018260;

    public static int stringLowerY = 2132017675;

    public static int stringLowerY0 = 2132018261;

    public static int stringLowerZ = 2132017676;

    public static int stringLowerZ0 = 2132018262;


    // Served by aapt2 from res/values/engine.xml (values/strings.xml for the app name).
    public static int I_PREF_DEVICE_ID = R.string.engine_I_PREF_DEVICE_ID;
    /**
     * From here on values are read from R during class initialization, so they follow the ids the
     * build assigns; pref_key_alarm_enabled at the end copies this field.
     */
    public static int alarmEnabledKey = R.string.engine_alarmEnabledKey;
    public static int alarmLabel = R.string.engine_alarmLabel;
    public static int alarmNotificationTitle = R.string.engine_alarmNotificationTitle;
    public static int appName = R.string.app_name;
    public static int appUnlockKey = R.string.engine_appUnlockKey;
    public static int attemptCountKey = R.string.engine_attemptCountKey;
    public static int cityKey = R.string.engine_cityKey;
    public static int countryKey = R.string.engine_countryKey;
    public static int equalizer_preset_dialog_title = R.string.engine_equalizer_preset_dialog_title;
    public static int equalizer_preset_none = R.string.engine_equalizer_preset_none;
    public static int exact_alarm_notification_action = R.string.engine_exact_alarm_notification_action;
    public static int exact_alarm_notification_text = R.string.engine_exact_alarm_notification_text;
    public static int exact_alarm_notification_title = R.string.engine_exact_alarm_notification_title;
    public static int favorites = R.string.engine_favorites;
    public static int firstLaunchShownKey = R.string.engine_firstLaunchShownKey;
    public static int geo_city_ids = R.string.engine_geo_city_ids;
    public static int geo_latitude = R.string.engine_geo_latitude;
    public static int geo_location_time_millis = R.string.engine_geo_location_time_millis;
    public static int geo_longitude = R.string.engine_geo_longitude;
    public static int homeTabFavorites = R.string.engine_homeTabFavorites;
    public static int homeTabNearMe = R.string.engine_homeTabNearMe;
    public static int homeTabRecents = R.string.engine_homeTabRecents;
    public static int homeTabTop = R.string.engine_homeTabTop;
    public static int homeTabsCacheKey = R.string.engine_homeTabsCacheKey;
    public static int homeTabsCacheTimestampKey = R.string.engine_homeTabsCacheTimestampKey;
    public static int installDateKey = R.string.engine_installDateKey;
    public static int installVersionKey = R.string.engine_installVersionKey;
    public static int languageKey = R.string.engine_languageKey;
    /**
     * A separate field from lastPlayedPreferenceKey, which is the key LastPlayedResolver reads.
     */
    public static int lastPlayedIdKey = R.string.engine_lastPlayedIdKey;
    public static int lastPlayedTimeKey = R.string.engine_lastPlayedTimeKey;
    public static int launchCounterKey = R.string.engine_launchCounterKey;
    public static int nearMe = R.string.engine_nearMe;
    public static int notificationTitle = R.string.engine_notificationTitle;
    public static int pendingKey = R.string.engine_pendingKey;
    public static int placeholder_title_argument = R.string.engine_placeholder_title_argument;
    public static int placeholder_title_format = R.string.engine_placeholder_title_format;
    public static int playedTimeKey = R.string.engine_playedTimeKey;
    public static int podcasts = R.string.engine_podcasts;
    public static int pref_key_alarm_time = R.string.engine_pref_key_alarm_time;
    public static int pref_key_alarm_weekdays = R.string.engine_pref_key_alarm_weekdays;
    public static int pref_key_equalizer_preset = R.string.engine_pref_key_equalizer_preset;
    public static int pref_key_gps_latitude = R.string.engine_pref_key_gps_latitude;
    public static int pref_key_gps_longitude = R.string.engine_pref_key_gps_longitude;
    public static int pref_key_location_permission_time = R.string.engine_pref_key_location_permission_time;
    public static int pref_key_network_latitude = R.string.engine_pref_key_network_latitude;
    public static int pref_key_network_longitude = R.string.engine_pref_key_network_longitude;
    public static int pref_key_push_token_version_code = R.string.engine_pref_key_push_token_version_code;
    public static int promptCountKey = R.string.engine_promptCountKey;
    public static int ratingPromptedKey = R.string.engine_ratingPromptedKey;
    public static int recents = R.string.engine_recents;
    public static int regionDetail = R.string.engine_regionDetail;
    public static int regions = R.string.engine_regions;
    public static int resetTimeKey = R.string.engine_resetTimeKey;
    public static int search_url_format = R.string.engine_search_url_format;
    public static int sendButton = R.string.engine_sendButton;
    public static int sessionCountKey = R.string.engine_sessionCountKey;
    public static int sessionEndKey = R.string.engine_sessionEndKey;
    public static int sessionStartKey = R.string.engine_sessionStartKey;
    public static int share_text_format = R.string.engine_share_text_format;
    public static int snoozeLabel = R.string.engine_snoozeLabel;
    public static int surveyShownKey = R.string.engine_surveyShownKey;
    public static int topStations = R.string.engine_topStations;
    /**
     * Copies alarmEnabledKey's value, which works only because that field is initialized earlier
     * in textual order. A later reassignment of alarmEnabledKey does not reach this alias, and
     * both names resolve to the same string only while they hold equal ids.
     */
    public static int pref_key_alarm_enabled = alarmEnabledKey;
}
