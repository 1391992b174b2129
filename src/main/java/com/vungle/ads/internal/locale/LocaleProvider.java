/*
 * Contract for supplying the device language and time zone ID as non-null strings.
 */
package com.vungle.ads.internal.locale;

import org.jetbrains.annotations.NotNull;

public interface LocaleProvider {
    @NotNull
    String getLanguage();

    @NotNull
    String getTimeZoneId();
}
