/*
 * Models each integration check as a stage (init, impression or time limit) paired with an outcome
 * (waiting, success or failure), and maps a status to the drawable and string resources shown for
 * it. The icon depends only on the outcome, and the heading text depends only on the stage. The
 * load-status text uses both: each waiting state has its own message, while every success shares
 * one string and every failure shares another.
 */
package p.haeg.mediation

import com.mibefen.sdk.R

enum class AdIntegrationStatus {
    WAITING_INIT, WAITING_IMPRESSION, WAITING_TIME_LIMIT,
    SUCCESS_INIT, SUCCESS_IMPRESSION, SUCCESS_TIME_LIMIT,
    FAILURE_INIT, FAILURE_IMPRESSION, FAILURE_TIME_LIMIT;

    fun getIconRes(): Int = when (this) {
        WAITING_INIT, WAITING_IMPRESSION, WAITING_TIME_LIMIT -> R.drawable.ah_ic_warning
        SUCCESS_INIT, SUCCESS_IMPRESSION, SUCCESS_TIME_LIMIT -> R.drawable.ah_ic_check
        FAILURE_INIT, FAILURE_IMPRESSION, FAILURE_TIME_LIMIT -> R.drawable.ah_ic_error
    }

    fun getIntegrationStatusText(): TextSource = TextSource.ResIdText(
        when (this) {
            WAITING_INIT, SUCCESS_INIT, FAILURE_INIT -> R.string.ah_integration_status
            WAITING_IMPRESSION, SUCCESS_IMPRESSION, FAILURE_IMPRESSION -> R.string.ah_impression_recorded
            WAITING_TIME_LIMIT, SUCCESS_TIME_LIMIT, FAILURE_TIME_LIMIT -> R.string.ah_time_limit_status
        }
    )

    /**
     * For example, WAITING_IMPRESSION gives ah_waiting_for_an_impression, while SUCCESS_IMPRESSION
     * and SUCCESS_INIT both give ah_successful.
     */
    fun getAdLoadStatusText(): TextSource = TextSource.ResIdText(
        when (this) {
            WAITING_INIT -> R.string.ah_waiting_for_ad_load
            SUCCESS_INIT -> R.string.ah_successful
            SUCCESS_IMPRESSION -> R.string.ah_successful
            SUCCESS_TIME_LIMIT -> R.string.ah_successful
            FAILURE_INIT -> R.string.ah_failure
            FAILURE_IMPRESSION -> R.string.ah_failure
            FAILURE_TIME_LIMIT -> R.string.ah_failure
            WAITING_IMPRESSION -> R.string.ah_waiting_for_an_impression
            WAITING_TIME_LIMIT -> R.string.ah_waiting_for_display
        }
    )
}
