/*
 * Delivers events to registered listeners through a coroutine scope. Each emit copies the event's
 * listener set, runs every listener in its own async child, and fires a completion callback once
 * that launch ends. Running listener jobs are tracked per event so that awaitEvents can join them,
 * and each job drops itself from tracking when it completes. Exceptions thrown by listeners are
 * logged, not propagated, unless they are cancellations.
 */
package p.haeg.mediation

import java.util.Collections
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class EventBus(
    private val scope: CoroutineScope,
) {

    /**
     * Synchronized LinkedHashSets keep insertion order and hold a given callback only once.
     */
    private val listeners = ConcurrentHashMap<AdEvent, MutableSet<(Any?) -> Unit>>()
    private val queuedListeners = ConcurrentHashMap<AdEvent, MutableList<(Any?) -> Unit>>()
    /**
     * Per-event jobs of listener tasks that have not finished yet.
     */
    private val tasks = ConcurrentHashMap<AdEvent, MutableList<Job>>()


    /**
     * If wrapCallback yields null, the listener is silently not registered.
     */
    fun <T> addListener(event: AdEvent, callback: ((T) -> Unit)) {
        wrapCallback(callback)?.let {
            listeners.getOrPut(event) { Collections.synchronizedSet(LinkedHashSet()) }
                .add(it)
        }
    }

    fun <T> removeListener(event: AdEvent, callback: ((T) -> Unit)?) {
        listeners[event]?.remove(callback)
    }

    fun unregisterListener(data: EventBusParams<*>?) {
        data?.let {
            removeListener(it.event, it.callback)
            // The callback is read for removal before it is cleared, so this order matters.
            it.clearCallback()
        }
    }

    fun unregisterListeners(data: List<EventBusParams<*>>) {
        for (item in data) {
            removeListener(item.event, item.callback)
            item.clearCallback()
        }
    }


    fun registerListener(data: EventBusParams<*>?) {
        data?.let { params ->
            params.callback?.let {
                addListener(params.event, it)
            }
        }

    }

    fun registerListeners(data: List<EventBusParams<*>>) {
        for (item in data) {
            item.callback?.let {
                addListener(item.event, it)
            }
        }
    }

    fun clearListeners() {
        queuedListeners.forEach {
            it.value.clear()
        }
        listeners.clear()
    }

    fun emit(event: AdEvent, data: Any? = null) {
        emitWithCallback(event, data, NoOpCallback)
    }


    /**
     * Emits the event and runs the callback once all listeners have finished.
     */
    @Synchronized
    fun emitWithCallback(event: AdEvent, data: Any? = null, callback: () -> Unit) {
        val eventListeners = listeners[event]
        // With no listeners, the callback runs synchronously on the caller's thread before emit
        // returns.
        if (eventListeners.isNullOrEmpty()) {
            callback()
            return
        }

        // The copy isolates this dispatch from concurrent add or remove calls.
        val listenersSnapshot = eventListeners.toList()
        scope.launch {
            val listenerTasks = Collections.synchronizedList(LinkedList<Deferred<Unit>>())
            for (listener in listenersSnapshot) {
                launchListenerTask(this, listener, data, listenerTasks)
            }
            // Jobs become visible to awaitEvents only here, after every listener task has been
            // launched.
            trackTasks(event, listenerTasks)
            // The completion handler below runs whether this finishes normally or is cancelled.
            listenerTasks.awaitAll()
        }.invokeOnCompletion { callback() }
    }


    private fun launchListenerTask(
        coroutineScope: CoroutineScope,
        listener: (Any?) -> Unit,
        data: Any?,
        tasks: MutableList<Deferred<Unit>>
    ) {
        try {
            tasks.add(coroutineScope.async {
                // Skips the listener if the parent scope was cancelled before this child started.
                ensureActive()
                invokeListener(listener, data)
            })
        } catch (t: Throwable) {
            // Cancellation is rethrown so that structured cancellation still propagates.
            if (t is CancellationException) throw t
            ErrorLogger.log(t)
        }
    }
    private fun trackTasks(event: AdEvent, tasks: List<Deferred<Unit>>) {
        val taskList = this.tasks.getOrPut(event) { Collections.synchronizedList(LinkedList()) }
        for (task in tasks) {
            taskList.add(task.job)
            // Each job removes itself once done, so the lists hold only unfinished work.
            task.invokeOnCompletion { taskList.remove(task.job) }
        }
    }

    private fun invokeListener(eventFunc: ((Any?) -> Unit), data: Any? = null) {
        try {
            eventFunc.invoke(data)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            ErrorLogger.log(t)
        }
    }

    fun awaitEvents(events: Array<out AdEvent>, callback: () -> Unit) {
        if (events.isEmpty()) {
            callback()
            return
        }
        val jobs = LinkedList<Job>()
        for (event in events) {
            // Only jobs tracked at this moment are joined; later emits are not awaited.
            tasks[event]?.let { jobs.addAll(it) }
        }
        if (jobs.isEmpty()) {
            callback()
            return
        }
        scope.launch {
            ensureActive()
            jobs.joinAll()
        }.invokeOnCompletion {
            callback()
        }
    }

    fun clearTasks() {
        tasks.values.forEach { jobs ->
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
        tasks.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> wrapCallback(callback: (T) -> Unit): ((Any?) -> Unit)? {
        return JsonUtils.runSafely {
            // The erased cast cannot fail here, so a mismatched payload surfaces as a
            // ClassCastException inside invokeListener, where it is logged.
            callback as (Any?) -> Unit
        }
    }

    fun clearAll() {
        listeners.forEach {
            it.value.clear()
        }
        listeners.clear()
        // Also empties the queued listener lists.
        clearListeners()
    }

    @Synchronized
    fun destroy() {
        // Failures during teardown are swallowed.
        runCatching {
            clearAll()
            clearTasks()
        }
    }

    private object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }


}
