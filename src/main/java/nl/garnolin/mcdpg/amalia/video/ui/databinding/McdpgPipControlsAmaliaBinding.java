/*
 * Keeps the six views of the PiP controls layout: the close and play images, a hotspot, the live
 * block, and a progress bar in its container. Each view arrives already found and is stored once;
 * a subclass provides the lookups and the binding's abstract update hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_pip_controls_amalia: the PiP controls (play, close, progress or live, the hotspot).
 */
public abstract class McdpgPipControlsAmaliaBinding extends ViewDataBinding {

    public final android.widget.ImageView close;
    public final android.view.View hotspot;
    public final android.widget.LinearLayout liveContainer;
    public final android.widget.ImageView play;
    /**
     * A plain View, not a ProgressBar, so no progress API is reachable through this field.
     */
    public final android.view.View progressBar;
    public final android.widget.FrameLayout progressBarContainer;

    protected McdpgPipControlsAmaliaBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView close
        , android.view.View hotspot
        , android.widget.LinearLayout liveContainer
        , android.widget.ImageView play
        , android.view.View progressBar
        , android.widget.FrameLayout progressBarContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.hotspot = hotspot;
        this.liveContainer = liveContainer;
        this.play = play;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
    }
}
