/*
 * Casts its argument to OkHttpClient.Builder, throwing for any other type.
 */
package com.garlano.mytunerlib.network.radio

import okhttp3.OkHttpClient

object OkHttpBuilderCast : (Any?) -> OkHttpClient.Builder {
    override fun invoke(builder: Any?): OkHttpClient.Builder = builder as OkHttpClient.Builder
}
