package com.garlano.mytunerlib.error.filter

/**
 * Filter predicate that returns false for all throwables.
 */
internal val FalseThrowablePredicate: (Throwable) -> Boolean = { false }
