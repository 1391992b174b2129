package com.garlano.mytuner.dataprovider.api

import java.util.Locale

/** Same as [legacyLocaleTag]. */
fun localeTag(locale: Locale): String = legacyLocaleTag(locale)

/**
 * The `language_COUNTRY` tag for [locale] (e.g. "pt_BR"), with Java's obsolete
 * language codes (`iw`, `in`, `ji`) mapped to their modern equivalents (`he`, `id`, `yi`).
 */
fun legacyLocaleTag(locale: Locale): String {
    // This compares against Locale(...).language, not literals, because the JDK may normalize
    // these codes either way. Both forms then match.
    val language = when (locale.language) {
        Locale("iw").language -> "he"
        Locale("in").language -> "id"
        Locale("ji").language -> "yi"
        else -> locale.language
    }
    // A locale without a country yields a trailing underscore, e.g. "en_".
    return "${language}_${locale.country}"
}
