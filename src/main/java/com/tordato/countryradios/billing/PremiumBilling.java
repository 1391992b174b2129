/*
 * Shows the premium purchase dialog and starts a purchase through BillingManager, reached via the
 * shared INSTANCE.
 */
package com.tordato.countryradios.billing;

import androidx.fragment.app.FragmentActivity;

import com.garlano.coreprovider.billing.BillingManager;
import com.garlano.ituner.utils.AppUtils;
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment;

public final class PremiumBilling {
    public static final PremiumBilling INSTANCE = new PremiumBilling();

    public final void showPremiumDialog(FragmentActivity activity) {
        BuyPremiumDialogFragment buyPremiumDialogFragmentBuild = new BuyPremiumDialogFragment();
        // A null tag is passed, so this dialog cannot be looked up by tag afterwards.
        buyPremiumDialogFragmentBuild.show(activity.getSupportFragmentManager(), null);
    }

    public final void purchasePremium(BillingManager billingManager, FragmentActivity activity, String premiumProductId) {
        // When billing is not ready, no purchase is attempted and the user only sees a toast.
        if (billingManager.isReady()) {
            billingManager.launchPurchaseFlow(activity, premiumProductId);
        } else {
            AppUtils.INSTANCE.postToast(activity, "Billing not initialized");
        }
    }
}
