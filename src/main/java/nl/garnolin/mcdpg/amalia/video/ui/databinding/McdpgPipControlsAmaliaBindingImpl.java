/*
 * Builds the PiP controls binding over an inflated root. The constructor finds the six views by
 * id, passes them up with zero observed fields, and tags the root so the binding can be found
 * again from it. With nothing bound, executeBindings and invalidateAll are empty, and
 * hasPendingBindings, setVariable and onFieldChange all return false.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Finds the views of McdpgPipControlsAmaliaBinding by id; its layout binds no variables.
 */
public class McdpgPipControlsAmaliaBindingImpl extends McdpgPipControlsAmaliaBinding {

    public McdpgPipControlsAmaliaBindingImpl(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) root.findViewById(R.id.close)
            , (android.view.View) root.findViewById(R.id.hotspot)
            , (android.widget.LinearLayout) root.findViewById(R.id.live_container)
            , (android.widget.ImageView) root.findViewById(R.id.play)
            , (android.view.View) root.findViewById(R.id.progress_bar)
            , (android.widget.FrameLayout) root.findViewById(R.id.progress_bar_container)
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
        // False tells the caller that this binding does not accept the variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
