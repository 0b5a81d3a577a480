/*
 * Keeps the single video layer of the video container layout, handed in already found; a subclass
 * does the lookup and implements the abstract update hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_videoview_container: the video layer.
 */
public abstract class McdpgVideoviewContainerBinding extends ViewDataBinding {

    public final nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer videoLayer;

    protected McdpgVideoviewContainerBinding(Object bindingComponent, View root, int localFieldCount
        , nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer videoLayer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.videoLayer = videoLayer;
    }
}
