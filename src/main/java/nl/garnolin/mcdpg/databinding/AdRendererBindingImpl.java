/*
 * Looks up the renderer's views by id under the given root and passes them to AdRendererBinding
 * with zero observed fields. With no variables, every binding hook below is empty or returns
 * false.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.R;

/**
 * Finds the views of AdRendererBinding by id; its layout binds no variables.
 */
public class AdRendererBindingImpl extends AdRendererBinding {

    public AdRendererBindingImpl(@Nullable Object bindingComponent, View root) {
        // findViewById yields null for a missing id, and a view of another type makes its cast
        // throw.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) root.findViewById(R.id.ad_overlay_container)
            , (android.widget.FrameLayout) root.findViewById(R.id.controls_container)
            , (nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer) root.findViewById(R.id.video_layer)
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller that no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
