package com.garlano.coreprovider.ads.domain

/** The unit of a frequency cap's period; NO_CAPS disables the cap. */
enum class CapPeriod {
    NO_CAPS,
    MINUTES,
    HOURS,
    DAYS
}
