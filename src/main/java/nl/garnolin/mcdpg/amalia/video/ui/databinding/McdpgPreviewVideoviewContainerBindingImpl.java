/*
 * Builds the binding of a preview container whose views are not looked up. The constructor passes
 * only the component, the root and zero observed fields, then tags the root with this binding so
 * it can be found from the root view. Every update hook is empty or returns false.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.video.ui.R;

/**
 * Finds the views of McdpgPreviewVideoviewContainerBinding by id; its layout binds no variables.
 */
public class McdpgPreviewVideoviewContainerBindingImpl extends McdpgPreviewVideoviewContainerBinding {

    public McdpgPreviewVideoviewContainerBindingImpl(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0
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
