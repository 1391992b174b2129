package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.text.cipher.ValueCipher

object CarModeLookup : () -> Regex? {
    override fun invoke(): Regex? {
        // A decode failure and an empty result both yield null instead of a Regex.
        val value = runCatching { ValueCipher.decode("car_mode") }.getOrDefault("")
        return if (value == "") null else Regex(value)
    }
}
