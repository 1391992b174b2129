/*
 * Display states, each carrying a TextSource: three fixed ones use string resources, and Other
 * wraps a literal string.
 */
package p.haeg.mediation

import com.mibefen.sdk.R

sealed class AdHarbrState(
    val value: TextSource
) {
    object Enabled : AdHarbrState(TextSource.ResIdText(R.string.ah_enabled))
    object Disabled : AdHarbrState(TextSource.ResIdText(R.string.ah_disabled))
    object Integrated : AdHarbrState(TextSource.ResIdText(R.string.ah_integrated))

    data class Other(val other: String) : AdHarbrState(TextSource.Literal(other))

    companion object AdHarbrStateFactory {
        /**
         * true gives Enabled and false gives Disabled; Integrated and Other never come from here.
         */
        fun fromBoolean(isEnabled: Boolean): AdHarbrState {
            return when (isEnabled) {
                true -> Enabled
                else -> Disabled
            }
        }
    }
}
