/*
 * Builds the dialog base binding by finding its content frame by id. It answers every binding call
 * with nothing to do, because the layout declares no variables and no observed fields.
 */
package nl.garnolin.mcdpg.amalia.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.ui.R;

/**
 * Finds the views of McdpgDialogBaseBinding by id; its layout binds no variables.
 */
public class McdpgDialogBaseBindingImpl extends McdpgDialogBaseBinding {

    public McdpgDialogBaseBindingImpl(@Nullable Object bindingComponent, View root) {
        // Zero local fields means nothing is observed. The cast fails if the view with that id is
        // not a FrameLayout, and dialogContent is null when the id is absent.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) root.findViewById(R.id.dialog_content)
            );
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

    /**
     * Returns false for every id, which tells the caller that the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
