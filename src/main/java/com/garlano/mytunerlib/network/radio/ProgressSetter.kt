/*
 * Stores any Number in the wrapped LongRef via toLong, so 2.9 becomes 2.
 */
package com.garlano.mytunerlib.network.radio

import kotlin.jvm.internal.Ref

class ProgressSetter(val source: Ref.LongRef) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        source.element = (value as Number).toLong()
    }
}
