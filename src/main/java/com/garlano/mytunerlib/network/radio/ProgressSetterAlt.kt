/*
 * Stores a Number via toLong; non-Number values, including null, make the cast throw.
 */
package com.garlano.mytunerlib.network.radio

import kotlin.jvm.internal.Ref

class ProgressSetterAlt(val target: Ref.LongRef) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        target.element = (value as Number).toLong()
    }
}
