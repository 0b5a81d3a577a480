/*
 * Keeps the four views of the PiP card layout: the card frame, the video layer, a frame for ad
 * views and the PiP controls. They arrive already found and are stored once, so holders of the
 * binding reach the card's video and controls without lookups. A subclass supplies the update
 * hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_pip_videoview_container: the PiP card with its video layer, ad container and controls.
 */
public abstract class McdpgPipVideoviewContainerBinding extends ViewDataBinding {

    public final android.widget.FrameLayout adVideoViewContainer;
    public final nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PipControls controls;
    public final android.widget.FrameLayout pipCardContainer;
    public final nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer videoLayer;

    protected McdpgPipVideoviewContainerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adVideoViewContainer
        , nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PipControls controls
        , android.widget.FrameLayout pipCardContainer
        , nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer videoLayer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.controls = controls;
        this.pipCardContainer = pipCardContainer;
        this.videoLayer = videoLayer;
    }
}
