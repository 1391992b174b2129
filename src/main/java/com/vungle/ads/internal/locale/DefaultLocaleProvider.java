/*
 * Reports the device's default language code and default time zone ID, reading the JVM defaults
 * fresh on each call so that later changes to them are picked up.
 */
package com.vungle.ads.internal.locale;

import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public final class DefaultLocaleProvider implements LocaleProvider {

    @Override
    @NotNull
    public String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language;
    }

    @Override
    @NotNull
    public String getTimeZoneId() {
        String timeZoneId = TimeZone.getDefault().getID();
        return timeZoneId;
    }
}
