/*
 * Stores the two variables of a divider row and otherwise stays inert. setVariable routes a BR id
 * to its setter, and with no observed fields and nothing to execute there is never a pending
 * binding or a field change to act on.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.DividerWrapper;
import nl.garnolin.mcdpg.amalia.ui.BR;
import nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder;

/**
 * Binding of the layout mcdpg_holder_divider: keeps its wrapper and holder; the divider binds no view to them.
 */
public class McdpgHolderDividerBindingImpl extends McdpgHolderDividerBinding {

    public McdpgHolderDividerBindingImpl(@Nullable Object bindingComponent, View root) {
        // Zero local fields means no observable values are watched, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void setWrapper(@Nullable DividerWrapper wrapper) {
        this.mWrapper = wrapper;
    }

    @Override
    public void setHolder(@Nullable BaseViewHolder holder) {
        this.mHolder = holder;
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
        // Unknown ids return false to tell the caller this layout has no such variable; a value of
        // the wrong type for a known id throws ClassCastException at the cast, while null passes.
        if (BR.wrapper == variableId) {
            setWrapper((DividerWrapper) variable);
        } else if (BR.holder == variableId) {
            setHolder((BaseViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
