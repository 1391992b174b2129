package com.garlano.mytunerlib.location

/** Loads the class named by the source's parser request (via `Class.forName`). */
class ClassForNameLookup(private val source: FallbackLocationClient) : () -> Class<*> {
    /**
     * Throws ClassNotFoundException when the named class cannot be loaded.
     */
    override fun invoke(): Class<*> = Class.forName(source.parserRequest.className.value)
}
