/*
 * Holds the embed ad skin's controls root and its fullscreen, mute and play/pause toggles as final
 * fields. They are set once, from views that AdSkinEmbedBindingImpl finds and passes in.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_ad_skin_embed: the views with ids that the ad views use.
 */
public abstract class AdSkinEmbedBinding extends ViewDataBinding {

    public final android.widget.FrameLayout controlsRoot;
    public final android.widget.ImageView fullscreenToggle;
    public final android.widget.ImageView muteToggle;
    public final android.widget.ImageView playPauseToggle;

    /**
     * The views follow localFieldCount in the same order as the fields; only the first three
     * arguments go to ViewDataBinding.
     */
    protected AdSkinEmbedBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout controlsRoot
        , android.widget.ImageView fullscreenToggle
        , android.widget.ImageView muteToggle
        , android.widget.ImageView playPauseToggle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.controlsRoot = controlsRoot;
        this.fullscreenToggle = fullscreenToggle;
        this.muteToggle = muteToggle;
        this.playPauseToggle = playPauseToggle;
    }
}
