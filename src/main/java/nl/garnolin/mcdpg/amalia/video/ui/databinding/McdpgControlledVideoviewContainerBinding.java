/*
 * Keeps the three views of the controlled video container: the constraint root, the controls
 * container and the video view. ControlledVideoView reaches the video layer through videoview and
 * the ad frame through the controls' own binding. It also binds controls to the player it follows.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_controlled_videoview_container: the video view with its controls over it.
 */
public abstract class McdpgControlledVideoviewContainerBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout constraintContainer;
    public final nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer controls;
    public final nl.garnolin.mcdpg.amalia.video.ui.view.video.VideoView videoview;

    protected McdpgControlledVideoviewContainerBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintContainer
        , nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer controls
        , nl.garnolin.mcdpg.amalia.video.ui.view.video.VideoView videoview
        ) {
        super(bindingComponent, root, localFieldCount);
        this.constraintContainer = constraintContainer;
        this.controls = controls;
        this.videoview = videoview;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every observed field, so no change reported here schedules a rebind.
        return false;
    }
}
