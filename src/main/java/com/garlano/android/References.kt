package com.garlano.android

import java.lang.ref.WeakReference

/**
 * Weak references to listeners' owners, so that callbacks do not keep screens alive.
 */
object WeakReferences {
    @JvmStatic
    fun <T> create(value: T): WeakReference<T> = WeakReference(value)
}
