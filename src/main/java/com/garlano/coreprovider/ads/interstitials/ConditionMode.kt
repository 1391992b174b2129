package com.garlano.coreprovider.ads.interstitials

/** How the click and timer triggers combine: either one, or both. */
enum class ConditionMode {
    OR,
    AND
}
