package io.bravovia.atomic

import java.util.concurrent.atomic.AtomicBoolean

/** A one-way switch that can be reset. */
class AtomicFlag {
    private val value = AtomicBoolean(false)

    /** Sets the flag; true when this call set it, false when it was already set. */
    fun set(): Boolean = value.compareAndSet(false, true)

    /** Sets the flag, or throws IllegalArgumentException when it was already set. */
    fun require() = require(set()) { "Flag already set" }

    fun reset() = value.set(false)
}
