package com.garlano.android.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value tied to a fragment's view (typically its view binding): it is dropped when the
 * view is destroyed, so the fragment never keeps a destroyed view alive. Reading it while no value
 * is held throws IllegalStateException.
 */
class FragmentHolder<T : Any>(fragment: Fragment) : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    init {
        FragmentLifecycleUtils.onFragmentDestroy(fragment) { value = null }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is only available while the fragment's view exists")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
