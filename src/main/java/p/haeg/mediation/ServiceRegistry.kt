package p.haeg.mediation

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** Services that start once the SDK has initialised; each starts once per process. */
class ServiceRegistry private constructor() {
    private val services = CopyOnWriteArrayList<Runnable>()
    private val started = AtomicBoolean(false)

    /** A service registered after start() starts at once. */
    fun register(service: Runnable) {
        services.add(service)
        if (started.get()) ClassChecker.runSafely(service)
    }

    fun start() {
        if (started.compareAndSet(false, true)) {
            services.forEach { ClassChecker.runSafely(it) }
        }
    }

    companion object {
        private val shared by lazy { ServiceRegistry() }

        @JvmStatic
        fun getInstance(): ServiceRegistry = shared
    }
}
