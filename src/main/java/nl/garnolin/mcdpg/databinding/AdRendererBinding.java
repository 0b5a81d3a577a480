/*
 * Holds the three views of the ad renderer layout as final fields, set once through the
 * constructor. AdRendererBindingImpl looks the views up and passes them in. The base
 * ViewDataBinding gets the binding component, root and field count.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_ad_renderer_container: the views with ids that the ad views use.
 */
public abstract class AdRendererBinding extends ViewDataBinding {

    public final android.widget.FrameLayout adOverlayContainer;
    public final android.widget.FrameLayout controlsContainer;
    public final nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer videoLayer;

    /**
     * Fields are stored as given, so a null passed in stays null.
     */
    protected AdRendererBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adOverlayContainer
        , android.widget.FrameLayout controlsContainer
        , nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer videoLayer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adOverlayContainer = adOverlayContainer;
        this.controlsContainer = controlsContainer;
        this.videoLayer = videoLayer;
    }
}
