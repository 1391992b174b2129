package com.zalrobex.weplansdk

/** A user's opinion of a test: the score given out of the highest possible one. */
interface OpinionScore {
    val userScore: Int
    val maxScore: Int

    /** No score given, out of five. */
    object Defaults : OpinionScore {
        override val userScore: Int = 0
        override val maxScore: Int = 5
    }
}
