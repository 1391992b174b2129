/*
 * Ties a callback to every view lifecycle of a fragment by watching the fragment's lifecycle, then
 * its view-owner LiveData, and adding an observer to each non-null view owner; it also builds
 * holders for a fragment.
 */
package com.garlano.android.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object FragmentLifecycleUtils {
    fun onFragmentDestroy(fragment: Fragment, callback: () -> Unit) {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Observing with the fragment as owner ends the LiveData subscription when the
            // fragment is destroyed.
            override fun onCreate(owner: LifecycleOwner) {
                // Each new view lifecycle gets its own destroy hook.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) {
                    addDestroyCallback(callback, it)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Detaches itself once the fragment is destroyed.
                fragment.lifecycle.removeObserver(this)
            }
        })
    }

    private fun addDestroyCallback(callback: () -> Unit, owner: LifecycleOwner?) {
        // Null view owners are skipped.
        owner?.lifecycle?.addObserver(DestroyCallbackObserver(callback))
    }

    fun <T : Any> createHolder(fragment: Fragment): FragmentHolder<T> {
        return FragmentHolder(fragment)
    }
}
