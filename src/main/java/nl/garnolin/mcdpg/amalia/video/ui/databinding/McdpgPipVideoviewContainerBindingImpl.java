/*
 * Builds the PiP card binding over an inflated root: it finds the four views by id, passes them up
 * with zero observed fields and tags the root with this binding. The update hooks are empty or
 * return false, so calling them leaves the views as they are.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Finds the views of McdpgPipVideoviewContainerBinding by id; its layout binds no variables.
 */
public class McdpgPipVideoviewContainerBindingImpl extends McdpgPipVideoviewContainerBinding {

    public McdpgPipVideoviewContainerBindingImpl(@Nullable Object bindingComponent, View root) {
        // A missing id yields a null field, since the cast passes null through; a view of another
        // type fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) root.findViewById(R.id.ad_video_view_container)
            , (nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PipControls) root.findViewById(R.id.controls)
            , (android.widget.FrameLayout) root.findViewById(R.id.pip_card_container)
            , (nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer) root.findViewById(R.id.video_layer)
            );
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
