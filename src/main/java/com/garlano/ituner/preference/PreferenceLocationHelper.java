/*
 * Resolves, stores and reads the user's country, city and language in app preferences.
 * resolveCountryCode is the core: it returns the stored country unless asked to re-detect. When
 * detecting, it tries device location, then the phone locale's country, then the US, and persists
 * the result. getCountryCode, refreshCountry and getDefaultCountry all go through it. All work is
 * reached through the shared instance.
 */
package com.garlano.ituner.preference;

import android.content.Context;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.location.GeoPoint;
import com.garlano.ituner.location.LocationHelper;
import com.garlano.itunerlib.StringRes;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.Coordinates;
import com.garlano.mytuner.dataprovider.db.objects.Country;
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper;

import java.util.Locale;

public final class PreferenceLocationHelper {
    /**
     * The class keeps no state of its own, so every call reads preferences and the database
     * afresh.
     */
    public static final PreferenceLocationHelper instance = new PreferenceLocationHelper();

    public BaseApplication getApp() {
        return BaseApplication.getGet();
    }

    /**
     * Looks the resolved value up by country code. When no row matches it throws
     * NullPointerException, so callers get either a non-null Country or an exception.
     */
    public Country getDefaultCountry() {
        DaoSession db = getApp().getDatabase();
        Country country = Country.Companion.findByCode(db, resolveCountryCode(false));
        if (country == null) {
            throw new NullPointerException("Country default can't be null!");
        }
        return country;
    }

    public String getCountryCode() {
        return resolveCountryCode(false);
    }

    /**
     * With forceHardwareDetection false, a stored value returns at once and nothing is written.
     * With true, detection always runs and overwrites the stored value.
     */
    public String resolveCountryCode(boolean forceHardwareDetection) {

        Context appContext = getApp().getApplicationContext();

        String country = PreferenceHelper.getString2(appContext, StringRes.countryKey, null);
        DaoSession db = getApp().getDatabase();

        if (country == null || forceHardwareDetection) {

            GeoPoint geoPoint = LocationHelper.getLocation();

            if (geoPoint != null) {

                Coordinates coordinates = new Coordinates(geoPoint.getLatitude(), geoPoint.getLongitude());
                Country match = Country.Companion.findByKey(db, coordinates);
                // The stored value is the matched country's name. A location outside every known
                // country leaves country null, which skips the locale check and goes straight to
                // the US fallback below.
                country = match != null ? match.getName() : null;

            } else {

                // If location is not available, get default based on phone's locale
                String code = appContext.getResources()
                        .getConfiguration().locale
                        .getCountry()
                        .toLowerCase(Locale.ROOT);

                // Locale country codes come upper-case, for example "DE". Lowering them with
                // Locale.ROOT avoids locale-specific case rules before matching the database code.
                Country match = Country.Companion.findByCode(db, code);
                country = match != null ? match.getName() : null;
            }

            // If no country was found, fall back to the US
            if (country == null)
                country = Locale.US.getCountry().toLowerCase(Locale.ROOT);

            // Saving here means later calls without forced detection return this value directly.
            // For example, with no location and no row for the locale's code, "us" is saved and
            // returned.
            saveCountryCode(country);

        }

        return country;
    }

    public String getSavedCity() {
        Context appContext = getApp().getApplicationContext();
        return PreferenceHelper.getString3(appContext, StringRes.cityKey);
    }

    public void refreshCountry() {
        resolveCountryCode(true);
    }

    public void saveCountryCode(String countryCode) {
        Context appContext = getApp().getApplicationContext();
        PreferenceHelper.putString(appContext, StringRes.countryKey, countryCode);
    }

    public void saveCity(String city) {
        // Null or empty input is ignored, so this method never clears an existing saved city.
        if (city == null || city.length() == 0)
            return;

        Context appContext = getApp().getApplicationContext();
        PreferenceHelper.putString(appContext, StringRes.cityKey, city);
    }

    public void saveLanguage(String language) {
        Context appContext = getApp().getApplicationContext();
        PreferenceHelper.putString(appContext, StringRes.languageKey, language);
    }
}
