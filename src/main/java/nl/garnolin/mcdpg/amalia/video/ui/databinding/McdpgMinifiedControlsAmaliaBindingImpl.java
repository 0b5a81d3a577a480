/*
 * Builds the minified controls binding over an inflated root. The constructor finds seven views by
 * id, passes them up with zero observed fields and tags the root with this binding. The hooks are
 * empty, so executeBindings, invalidateAll and setVariable change nothing.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Finds the views of McdpgMinifiedControlsAmaliaBinding by id; its layout binds no variables.
 */
public class McdpgMinifiedControlsAmaliaBindingImpl extends McdpgMinifiedControlsAmaliaBinding {

    public McdpgMinifiedControlsAmaliaBindingImpl(@Nullable Object bindingComponent, View root) {
        // A missing id makes findViewById return null, which the cast lets through, so that field
        // stays null; a view of another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) root.findViewById(R.id.ad_indicator)
            , (android.widget.ProgressBar) root.findViewById(R.id.loader)
            , (android.widget.FrameLayout) root.findViewById(R.id.loader_container)
            , (android.widget.ImageView) root.findViewById(R.id.minified_thumb)
            , (android.view.View) root.findViewById(R.id.progress_bar)
            , (android.widget.RelativeLayout) root.findViewById(R.id.progress_bar_container)
            , (android.widget.FrameLayout) root.findViewById(R.id.thumbnail_container)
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
