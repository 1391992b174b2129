/*
 * Groups stateless Android UI helpers for inflating layouts, telling whether the app runs in its
 * main process, hiding and showing the soft keyboard, and showing centered toasts. Toast requests
 * from activities and fragments all go through showToast, which drops null contexts and blank
 * messages and then posts makeToast to the main looper, so callers on any thread can use it.
 * isMainProcess compares the name returned by currentProcessName with the application's package
 * name.
 */
package com.garlano.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

object UiUtils {

    fun inflaterFor(context: Context): LayoutInflater =
        LayoutInflater.from(context)

    fun currentProcessName(application: Application): String? =
        if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            // Before API 28 the process name is only reachable through the hidden ActivityThread.
            try {
                val actThrdClass = Class.forName("android.app.ActivityThread")
                val method = actThrdClass.getDeclaredMethod("currentProcessName")
                // The method is static, so the receiver is null; a null name makes isMainProcess
                // return false.
                method.invoke(null) as String?
            } catch (e: ClassNotFoundException) {
                // Every reflection failure is rethrown unchecked, so callers get a crash rather
                // than a null name.
                throw RuntimeException(e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag value 0 asks for the keyboard to be hidden with no extra conditions, and the view
        // also gives up focus.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    fun isMainProcess(application: Application): Boolean =
        currentProcessName(application) == application.packageName

    suspend fun showKeyboardOnFocus(view: View) = coroutineScope {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is requested only if focus was granted; ensureActive throws when the
        // caller's coroutine is already cancelled, so a cancelled caller shows nothing.
        val focused = view.requestFocus()
        if (focused) {
            ensureActive()
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun showActivityToast(activity: Activity, message: String, duration: Int = Toast.LENGTH_SHORT) {
        showToast(activity as Context?, message, duration)
    }

    fun showToast(
        context: Context?,
        message: String,
        duration: Int,
    ) {
        if (context == null || message.isBlank()) return
        // Posting queues the toast on the main thread even when the caller is already on it, so it
        // appears only after the current message finishes.
        Handler(Looper.getMainLooper()).post { makeToast(context, message, duration) }
    }

    fun showFragmentToast(fragment: Fragment, message: String, duration: Int = Toast.LENGTH_SHORT) {
        showToast(fragment.context, message, duration)
    }

    fun makeToast(context: Context, message: String, duration: Int) {
        val toast = Toast.makeText(context, message, duration)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
