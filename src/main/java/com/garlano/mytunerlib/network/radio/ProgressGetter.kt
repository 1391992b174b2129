/*
 * Returns the wrapped LongRef's current element each time it is called.
 */
package com.garlano.mytunerlib.network.radio

import kotlin.jvm.internal.Ref

class ProgressGetter(val source: Ref.LongRef) : () -> Long {
    override fun invoke(): Long = source.element
}
