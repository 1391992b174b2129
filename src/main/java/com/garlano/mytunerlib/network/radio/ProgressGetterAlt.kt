/*
 * Returns the wrapped LongRef's current element on every call.
 */
package com.garlano.mytunerlib.network.radio

import kotlin.jvm.internal.Ref

class ProgressGetterAlt(val target: Ref.LongRef) : () -> Long {
    override fun invoke(): Long = target.element
}
