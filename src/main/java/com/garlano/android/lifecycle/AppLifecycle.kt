package com.garlano.android.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The app process's foreground/background state.
 */
object AppLifecycle {
    /**
     * Follows [source], and gives its latest value again each time the app comes back to the
     * foreground, so observers refresh what they show on return.
     */
    fun <T> toForegroundState(source: LiveData<T>): LiveData<T> {
        val result = MediatorLiveData<T>()
        result.addSource(source) { result.value = it }
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (source.isInitialized) result.value = source.value
            }
        })
        return result
    }
}
