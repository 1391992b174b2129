/*
 * Base class that listens to the default shared preferences between register() and unregister(),
 * with hooks that subclasses can override for each event.
 */
package io.bravovia.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import io.bravovia.atomic.AtomicFlag

internal abstract class PreferenceBinder : SharedPreferences.OnSharedPreferenceChangeListener {

  private val flag = AtomicFlag()

  // Null until register() has been called.
  var context: Context? = null

  open fun onRegistered(sp: SharedPreferences) { }

  open fun onUnregistered(sp: SharedPreferences) { }

  /**
   * Any throwable here, including one from flag.require(), makes register return false.
   * onRegistered runs only after the listener is attached.
   */
  fun register(context: Context) = try {
    flag.require()
    this.context = context.applicationContext

    val sp = PreferenceManager.getDefaultSharedPreferences(context)
    sp.registerOnSharedPreferenceChangeListener(this)
    onRegistered(sp)
    true
  } catch (error: Throwable) {
    false
  }

  /**
   * Errors from unregistering are swallowed, so the flag reset and onUnregistered still run.
   */
  fun unregister(context: Context) {
    val sp = PreferenceManager.getDefaultSharedPreferences(context)
    try {
      sp.unregisterOnSharedPreferenceChangeListener(this)
    } catch (error: Throwable) { }
    flag.reset()
    onUnregistered(sp)
  }

}
