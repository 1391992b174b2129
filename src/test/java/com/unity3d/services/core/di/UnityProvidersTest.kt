package com.unity3d.services.core.di

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityProvidersTest {

    private fun registry(): ServicesRegistry {
        val module = UnityAdsModule()
        return ServicesRegistry().apply {
            updateService(ServiceKey("", Context::class)) { RuntimeEnvironment.getApplication() }
            updateService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) { Dispatchers.IO }
            updateService(ServiceKey("offerwall_scope", CoroutineScope::class)) { CoroutineScope(Dispatchers.Default) }
            updateService(ServiceKey("iap_transaction.pb", DataStore::class), IapTransactionDataStoreProvider(module, this))
            updateService(ServiceKey("", OfferwallAdapterBridge::class), OfferwallAdapterBridgeProvider(this))
            updateService(ServiceKey("", OfferwallManager::class), OfferwallManagerProvider(this))
        }
    }

    @Test
    fun providersResolveWhatTheyNeedFromTheRegistry() = runBlocking {
        val registry = registry()
        val module = UnityAdsModule()
        // The byte-string source and a second resolve read the one store that the registry keeps
        val source = IapTransactionByteStringProvider(module, registry).invoke()
        source.set(byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), IapTransactionByteStringProvider(module, registry).invoke().get())

        val manager = registry.resolveService<OfferwallManager>(ServiceKey("", OfferwallManager::class))
        assertSame(manager, registry.resolveService<OfferwallManager>(ServiceKey("", OfferwallManager::class)))
        assertFalse(LoadOfferwallAdProvider(registry).invoke().invoke("placement"))
        assertFalse(GetIsOfferwallAdReadyProvider(registry).invoke().invoke("placement"))
    }

    @Test(expected = IllegalStateException::class)
    fun aProviderWhoseServiceIsNotRegisteredFails() {
        GlInfoByteStringProvider(UnityAdsModule(), registry()).invoke()
    }
}
