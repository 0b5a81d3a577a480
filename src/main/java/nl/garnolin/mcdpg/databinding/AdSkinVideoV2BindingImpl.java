/*
 * Finds the five v2 ad skin views by id under the root and passes them to AdSkinVideoV2Binding
 * with zero observed fields. With no variables in the layout, executeBindings is empty and the
 * remaining hooks return false.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.R;

/**
 * Finds the views of AdSkinVideoV2Binding by id; its layout binds no variables.
 */
public class AdSkinVideoV2BindingImpl extends AdSkinVideoV2Binding {

    public AdSkinVideoV2BindingImpl(@Nullable Object bindingComponent, View root) {
        // A missing id gives a null field, and a view of another type makes its cast throw.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) root.findViewById(R.id.ad_controls_container)
            , (android.widget.ImageView) root.findViewById(R.id.fullscreen_button)
            , (android.widget.ImageView) root.findViewById(R.id.minify_button)
            , (android.widget.ImageView) root.findViewById(R.id.mute_button)
            , (android.widget.ImageView) root.findViewById(R.id.play_pause_button)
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
        // Returning false rejects every variable id, as none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
