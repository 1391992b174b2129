/*
 * Tracks whether the network is usable by first checking the application's connectivity flag and
 * then racing DNS lookups of two public hosts on the IO dispatcher. setListener starts that check
 * in a new coroutine and stores the outcome in an atomic flag, which isReachable reads from any
 * thread. The check is bounded by a five-second timeout, and any exception during it counts as
 * unreachable.
 */
package com.garlano.ituner.media.service2.dependencies.reachability

import android.content.Context
import com.garlano.ituner.BaseApplication
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class ReachabilityMonitor2(
    private val context: Context
) : ReachabilityMonitor {

    /**
     * Starts false, so callers see unreachable until a check finishes; atomic because an IO
     * coroutine writes it while callers read it from their own threads.
     */
    private val reachable = AtomicBoolean(false)

    override fun setListener(listener: ReachabilityListener) {
        // Each call launches a separate check, and when checks overlap, whichever finishes last
        // sets the flag.
        CoroutineScope(Dispatchers.IO).launch {
            val isReachable = try {
                // Skips the lookups entirely when the app reports no network connection.
                if (isPlayerConnectivityEnabled()) {
                    checkReachabilityWithTimeout()
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
            reachable.set(isReachable)
            withContext(Dispatchers.Main) {
            }
        }
    }

    override fun isReachable(): Boolean {
        return reachable.get()
    }

    private fun isPlayerConnectivityEnabled(): Boolean {
        val mAppSession = BaseApplication.get
        return mBaseApplication.get.isNetworkConnected
    }

    /**
     * Treats the host as reachable when its name resolves; a failure is logged and returns false
     * instead of throwing.
     */
    private suspend fun pingBaidu(): Boolean = withContext(Dispatchers.IO) {
        try {
            val byName = InetAddress.getByName("baidu.com")
            byName.hostName.isNotEmpty()
        } catch (e: Exception) {
            false.also {
                Timber.w("${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    private suspend fun pingGoogle(): Boolean = withContext(Dispatchers.IO) {
        try {
            val byName = InetAddress.getByName("google.com")
            byName.hostName.isNotEmpty()
        } catch (e: Exception) {
            false.also {
                Timber.w("${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    private suspend fun checkReachabilityWithTimeout(): Boolean {
        val timeout = 5000L // 5 seconds timeout
        // Returns null after 5000 ms, which the elvis operator turns into false.
        return withTimeoutOrNull(timeout) {
            coroutineScope {
                val googleJob = async { pingGoogle() }
                val baiduJob = async { pingBaidu() }

                // Wait for the first result
                select<Boolean> {
                    googleJob.onAwait { it }
                    baiduJob.onAwait { it }
                }.also {
                    // Cancel both jobs
                    googleJob.cancel()
                    baiduJob.cancel()
                }
            }
        } ?: false
    }
}
