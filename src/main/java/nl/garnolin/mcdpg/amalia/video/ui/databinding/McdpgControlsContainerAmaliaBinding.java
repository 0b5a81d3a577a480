/*
 * Keeps typed references to the views of the controls container layout, one final field each,
 * stored in the constructor. ControlledVideoView reaches adVideoViewContainer through this binding
 * and hands it, together with the player, to the ad view manager, so ad rendering lands in this
 * frame. Most other views come in pairs of container and content, such as errorContainer with
 * errorMessage and loaderContainer with loaderProgressBar.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_controls_container_amalia: the controls container (thumbnail, skin, duration, loader, error, PiP indicator, ad container, minified controls, shutter).
 */
public abstract class McdpgControlsContainerAmaliaBinding extends ViewDataBinding {

    public final android.widget.FrameLayout adVideoViewContainer;
    /**
     * A frame, not a text; the duration text itself is durationLabel.
     */
    public final android.widget.FrameLayout duration;
    public final android.widget.TextView durationLabel;
    public final androidx.constraintlayout.widget.ConstraintLayout errorContainer;
    public final android.widget.TextView errorMessage;
    public final android.widget.FrameLayout loaderContainer;
    public final android.widget.ProgressBar loaderProgressBar;
    /**
     * A view of its own type, while minifiedControlsContainer next to it is a plain constraint
     * layout.
     */
    public final nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.MinifiedControls minifiedControls;
    public final androidx.constraintlayout.widget.ConstraintLayout minifiedControlsContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout pipIndicator;
    public final android.view.View shutter;
    public final androidx.constraintlayout.widget.ConstraintLayout skinContainer;
    public final android.widget.ImageView thumbnail;

    protected McdpgControlsContainerAmaliaBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout adVideoViewContainer
        , android.widget.FrameLayout duration
        , android.widget.TextView durationLabel
        , androidx.constraintlayout.widget.ConstraintLayout errorContainer
        , android.widget.TextView errorMessage
        , android.widget.FrameLayout loaderContainer
        , android.widget.ProgressBar loaderProgressBar
        , nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.MinifiedControls minifiedControls
        , androidx.constraintlayout.widget.ConstraintLayout minifiedControlsContainer
        , androidx.constraintlayout.widget.ConstraintLayout pipIndicator
        , android.view.View shutter
        , androidx.constraintlayout.widget.ConstraintLayout skinContainer
        , android.widget.ImageView thumbnail
        ) {
        // The base receives only the component, the root and the observed-field count; the
        // thirteen views are stored after it returns.
        super(bindingComponent, root, localFieldCount);
        this.adVideoViewContainer = adVideoViewContainer;
        this.duration = duration;
        this.durationLabel = durationLabel;
        this.errorContainer = errorContainer;
        this.errorMessage = errorMessage;
        this.loaderContainer = loaderContainer;
        this.loaderProgressBar = loaderProgressBar;
        this.minifiedControls = minifiedControls;
        this.minifiedControlsContainer = minifiedControlsContainer;
        this.pipIndicator = pipIndicator;
        this.shutter = shutter;
        this.skinContainer = skinContainer;
        this.thumbnail = thumbnail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every observed field, so no change reported here schedules a rebind.
        return false;
    }
}
