package com.zalrobex.weplansdk

/**
 * How a ping run ended, by the exit value of the ping command (0 answered, 1 no answer, 2 error);
 * NotAvailable has no exit value.
 */
enum class PingStatus(val value: Int?) {
    Success(0),
    NoReply(1),
    Error(2),
    NotAvailable(null);

    companion object {
        /** The status a run ends in when nothing is known of it. */
        val Default: PingStatus = NotAvailable

        fun fromExitValue(value: Int?): PingStatus = values().firstOrNull { it.value == value } ?: Error

        fun fromValue(value: Int?): PingStatus = fromExitValue(value)
    }
}
