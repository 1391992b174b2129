/*
 * Returns ValueCipher.decode applied to the literal "extra_calendar" on each call, with no
 * caching.
 */
package com.garlano.mytunerlib.cache.settings

import com.garlano.mytunerlib.text.cipher.ValueCipher

object ExtraCalendarKey : () -> String? {
    override fun invoke(): String? {
        return ValueCipher.decode("extra_calendar")
    }
}
