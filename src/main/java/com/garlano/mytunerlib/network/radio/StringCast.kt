package com.garlano.mytunerlib.network.radio

/**
 * Casts its argument to String; any other type, or null, throws.
 */
object StringCast : (Any?) -> String {
    override fun invoke(value: Any?): String = value as String
}
