/*
 * Keeps direct references to the two views of the ad container layout: a frame that hosts ad
 * views, and a video layer. Code that holds the binding reaches them without lookups, while a
 * subclass finds the views in the root and implements the binding's abstract update hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_ad_videoview_container: the ad container over a video layer.
 */
public abstract class McdpgAdVideoviewContainerBinding extends ViewDataBinding {

    public final android.widget.FrameLayout adVideoViewContainer;
    public final nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer dummyVideoLayer;

    protected McdpgAdVideoviewContainerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adVideoViewContainer
        , nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer dummyVideoLayer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.dummyVideoLayer = dummyVideoLayer;
    }
}
