/*
 * Loads the price of "pro_upgrade" from the BillingManager as soon as the view model is created
 * and publishes it as a ViewState through LiveData. The fragment observes that state, and Factory
 * lets the fragment pass in its BillingManager.
 */
package com.tordato.countryradios.screens.buypremium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.coreprovider.billing.BillingManager
import com.tordato.countryradios.base.viewmodel.ViewState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuyPremiumViewModel(private val billing: BillingManager) : ViewModel() {
    /**
     * Kept private; state exposes it read-only.
     */
    private val mutableState = MutableLiveData<ViewState<*>>()
    val state = mutableState.asLiveData()

    init {
        loadPrice()
    }

    fun loadPrice() {
        // Runs on the IO dispatcher, so values go through postValue, since setValue requires the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted before the request so observers show the spinner first.
            mutableState.postValue(ViewState.Loading)

            try {
                val price = billing.getPriceInfo("pro_upgrade")
                val result: ViewState<*> = if (price != null) {
                    // Only Success waits one second; a null price goes straight to Error.
                    delay(1_000)
                    ViewState.Success(price)
                } else ViewState.Error("getPriceData() returned null")
                mutableState.postValue(result)
            } catch (ex: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                mutableState.postValue(ViewState.Error(ex))
            }
        }
    }

    class Factory(private val billing: BillingManager) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds BuyPremiumViewModel, hence the suppressed unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BuyPremiumViewModel(billing) as T
        }
    }
}
