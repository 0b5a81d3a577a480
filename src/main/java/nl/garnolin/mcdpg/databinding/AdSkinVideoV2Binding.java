/*
 * Holds the v2 ad skin's controls container and its fullscreen, minify, mute and play/pause
 * buttons as final fields. The constructor sets them once, from views that
 * AdSkinVideoV2BindingImpl looks up.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_ad_skin_video_v2: the views with ids that the ad views use.
 */
public abstract class AdSkinVideoV2Binding extends ViewDataBinding {

    public final android.widget.FrameLayout adControlsContainer;
    public final android.widget.ImageView fullscreenButton;
    public final android.widget.ImageView minifyButton;
    public final android.widget.ImageView muteButton;
    public final android.widget.ImageView playPauseButton;

    /**
     * The five views follow localFieldCount in field order; only the first three arguments go to
     * ViewDataBinding.
     */
    protected AdSkinVideoV2Binding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adControlsContainer
        , android.widget.ImageView fullscreenButton
        , android.widget.ImageView minifyButton
        , android.widget.ImageView muteButton
        , android.widget.ImageView playPauseButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adControlsContainer = adControlsContainer;
        this.fullscreenButton = fullscreenButton;
        this.minifyButton = minifyButton;
        this.muteButton = muteButton;
        this.playPauseButton = playPauseButton;
    }
}
