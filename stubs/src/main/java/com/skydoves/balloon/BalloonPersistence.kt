// Stand-in for com.skydoves:balloon's BalloonPersistence: how many times each named balloon has
// been shown, kept in the app's SharedPreferences.
package com.skydoves.balloon

import android.content.Context
import android.content.SharedPreferences

class BalloonPersistence private constructor(private val preferences: SharedPreferences) {

    fun shouldShowUp(name: String, counts: Int): Boolean = getPersistedCounts(name) < counts

    fun putIncrementedCounts(name: String) {
        preferences.edit().putInt(KEY_PREFIX + name, getPersistedCounts(name) + 1).apply()
    }

    private fun getPersistedCounts(name: String): Int = preferences.getInt(KEY_PREFIX + name, 0)

    companion object {
        private const val KEY_PREFIX = "SHOWED_UP"

        @Volatile
        private var instance: BalloonPersistence? = null

        fun getInstance(context: Context): BalloonPersistence =
            instance ?: synchronized(this) {
                instance ?: BalloonPersistence(
                    context.getSharedPreferences("com.skydoves.balloon", Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
