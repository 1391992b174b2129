package com.garlano.coreprovider.ads

import com.tordato.countryradios.R

/** String resources holding the preference keys of interstitial pacing. */
object FrequencyCapKeys {
    /** When the "time to first interstitial" window started (the first start with ads). */
    @JvmField val primaryTimestampKey: Int = R.string.ads_pref_first_window_timestamp
    @JvmField val secondaryTimestampKey: Int = R.string.ads_pref_secondary_timestamp
    /** When the last interstitial was dismissed. */
    @JvmField val tertiaryTimestampKey: Int = R.string.ads_pref_last_interstitial_timestamp
    /** Taps counted toward the click threshold. */
    @JvmField val counterKey: Int = R.string.ads_pref_click_counter
}
