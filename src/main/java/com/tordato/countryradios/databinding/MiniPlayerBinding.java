package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tordato.countryradios.R;

/**
 * View binding for the mini_player layout: playableIconContainer, playableIcon, loadingAnimation, playingAnimation, tvTitle, tvSubtitle, ibIconPlay, ibIconFav, ibIconPro, ibIconMore, hasPlayableGroup.
 */
public final class MiniPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout playableIconContainer;

    @NonNull
    public final ImageView playableIcon;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LottieAnimationView playingAnimation;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final ImageButton ibIconPlay;

    @NonNull
    public final ImageButton ibIconFav;

    @NonNull
    public final ImageButton ibIconPro;

    @NonNull
    public final ImageButton ibIconMore;

    @NonNull
    public final Group hasPlayableGroup;

    private MiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout playableIconContainer, @NonNull ImageView playableIcon, @NonNull LottieAnimationView loadingAnimation, @NonNull LottieAnimationView playingAnimation, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageButton ibIconPlay, @NonNull ImageButton ibIconFav, @NonNull ImageButton ibIconPro, @NonNull ImageButton ibIconMore, @NonNull Group hasPlayableGroup) {
        this.rootView = rootView;
        this.playableIconContainer = playableIconContainer;
        this.playableIcon = playableIcon;
        this.loadingAnimation = loadingAnimation;
        this.playingAnimation = playingAnimation;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ibIconPlay = ibIconPlay;
        this.ibIconFav = ibIconFav;
        this.ibIconPro = ibIconPro;
        this.ibIconMore = ibIconMore;
        this.hasPlayableGroup = hasPlayableGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mini_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiniPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.playable_icon_container;
            FrameLayout playableIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (playableIconContainer == null) {
                break missingId;
            }

            id = R.id.playable_icon;
            ImageView playableIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playableIcon == null) {
                break missingId;
            }

            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.playing_animation;
            LottieAnimationView playingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (playingAnimation == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.ib_icon_play;
            ImageButton ibIconPlay = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ibIconPlay == null) {
                break missingId;
            }

            id = R.id.ib_icon_fav;
            ImageButton ibIconFav = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ibIconFav == null) {
                break missingId;
            }

            id = R.id.ib_icon_pro;
            ImageButton ibIconPro = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ibIconPro == null) {
                break missingId;
            }

            id = R.id.ib_icon_more;
            ImageButton ibIconMore = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ibIconMore == null) {
                break missingId;
            }

            id = R.id.has_playable_group;
            Group hasPlayableGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (hasPlayableGroup == null) {
                break missingId;
            }

            return new MiniPlayerBinding((ConstraintLayout) rootView, playableIconContainer, playableIcon, loadingAnimation, playingAnimation, tvTitle, tvSubtitle, ibIconPlay, ibIconFav, ibIconPro, ibIconMore, hasPlayableGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
