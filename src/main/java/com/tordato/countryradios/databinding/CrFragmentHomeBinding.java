package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

/**
 * View binding for the cr_fragment_home layout: header, tabLayout, viewPager, loadingView, errorContainer, errorText, contentView.
 */
public final class CrFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayout contentView;

    private CrFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull MainActivityDynamicHeader header, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ProgressBar loadingView, @NonNull LinearLayout errorContainer, @NonNull TextView errorText, @NonNull LinearLayout contentView) {
        this.rootView = rootView;
        this.header = header;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.loadingView = loadingView;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.error_container;
            LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.content_view;
            LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            return new CrFragmentHomeBinding((LinearLayout) rootView, header, tabLayout, viewPager, loadingView, errorContainer, errorText, contentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
