package com.garlano.android.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value (a view binding, typically) for the lifetime of a fragment's view: it is dropped
 * when the view is destroyed, and reading it before it is set again throws.
 */
class FragmentHolder<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    init {
        FragmentLifecycleUtils.onFragmentDestroy(fragment) { value = null }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read outside the fragment's view lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
