package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the buy_premium layout: closeButton, priceText, adjustedPriceText, errorText, progressBar, purchaseButton, footer, privacyButton, termsButton.
 */
public final class BuyPremiumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView adjustedPriceText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button purchaseButton;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final Button privacyButton;

    @NonNull
    public final Button termsButton;

    private BuyPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView priceText, @NonNull TextView adjustedPriceText, @NonNull TextView errorText, @NonNull ProgressBar progressBar, @NonNull Button purchaseButton, @NonNull LinearLayout footer, @NonNull Button privacyButton, @NonNull Button termsButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.priceText = priceText;
        this.adjustedPriceText = adjustedPriceText;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.purchaseButton = purchaseButton;
        this.footer = footer;
        this.privacyButton = privacyButton;
        this.termsButton = termsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.buy_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyPremiumBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.adjusted_price_text;
            TextView adjustedPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (adjustedPriceText == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            Button purchaseButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.privacy_button;
            Button privacyButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (privacyButton == null) {
                break missingId;
            }

            id = R.id.terms_button;
            Button termsButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null) {
                break missingId;
            }

            return new BuyPremiumBinding((LinearLayout) rootView, closeButton, priceText, adjustedPriceText, errorText, progressBar, purchaseButton, footer, privacyButton, termsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
