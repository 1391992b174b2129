package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends the report requests registered with it, each once, in the background. */
class EndPointRegistry private constructor() {

    fun register(request: RemoteConfigRequest<*>) {
        CoroutineScopes.getLazyScope().launch(Dispatchers.IO) {
            request.send()
        }
    }

    companion object {
        private val shared by lazy { EndPointRegistry() }

        @JvmStatic
        fun getInstance(): EndPointRegistry = shared
    }
}
