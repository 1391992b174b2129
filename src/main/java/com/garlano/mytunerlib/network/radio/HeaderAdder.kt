/*
 * Adds one header to a Request.Builder; any other argument types make the casts throw.
 */
package com.garlano.mytunerlib.network.radio

import okhttp3.Request

object HeaderAdder : (Any?, Any?, Any?) -> Unit {
    override fun invoke(builder: Any?, name: Any?, value: Any?) {
        (builder as Request.Builder).addHeader(name as String, value as String)
    }
}
