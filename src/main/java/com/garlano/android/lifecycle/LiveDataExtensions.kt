package com.garlano.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Exposes a mutable live data as read-only, so callers outside the owner can only observe it.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
