package com.garlano.mytunerlib.location

import android.content.Context
import com.google.android.gms.location.LocationServices

/** Calls the [LocationServices] method named by the source's parser request (via reflection). */
class ReflectiveLocationCaller(private val source: FallbackLocationClient) : () -> Any? {
    /**
     * The null receiver makes this a static call; the method must take exactly one Context.
     */
    override fun invoke(): Any? =
        LocationServices::class.java
            .getDeclaredMethod(source.parserRequest.methodName.value, Context::class.java)
            .invoke(null, source.context)
}
