/*
 * Finds the four embed skin views by id under the root and hands them to AdSkinEmbedBinding with
 * zero observed fields. As the layout has no variables, executeBindings does nothing and the other
 * hooks report nothing pending or changed.
 */
package nl.garnolin.mcdpg.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import nl.garnolin.mcdpg.R;

/**
 * Finds the views of AdSkinEmbedBinding by id; its layout binds no variables.
 */
public class AdSkinEmbedBindingImpl extends AdSkinEmbedBinding {

    public AdSkinEmbedBindingImpl(@Nullable Object bindingComponent, View root) {
        // A missing id leaves its field null, and a view of another type makes its cast throw.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) root.findViewById(R.id.controls_root)
            , (android.widget.ImageView) root.findViewById(R.id.fullscreen_toggle)
            , (android.widget.ImageView) root.findViewById(R.id.mute_toggle)
            , (android.widget.ImageView) root.findViewById(R.id.play_pause_toggle)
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
