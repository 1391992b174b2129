package com.garlano.coreprovider.android

import java.util.Locale

/**
 * Language tags of a locale as the app's API expects them.
 */
object LocaleHelper {

    /** The ISO 639 language, e.g. "pt" for pt-BR; "en" when the locale has none. */
    @JvmStatic
    fun getLanguage(locale: Locale?): String =
        locale?.language?.takeIf { it.isNotBlank() }?.lowercase(Locale.ROOT) ?: "en"

    /** The language with its region when it has one, e.g. "pt_BR", else the language alone. */
    @JvmStatic
    fun getLanguageCode(locale: Locale?): String {
        val language = getLanguage(locale)
        val country = locale?.country.orEmpty()
        return if (country.isBlank()) language else "${language}_${country.uppercase(Locale.ROOT)}"
    }
}
