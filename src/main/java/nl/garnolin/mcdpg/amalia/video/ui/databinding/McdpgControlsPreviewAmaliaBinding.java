/*
 * Keeps the single thumbnail image of the preview controls layout, handed in already found by a
 * subclass. Returning false from onFieldChange means no observed field change schedules a rebind.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_controls_preview_amalia: the preview's thumbnail.
 */
public abstract class McdpgControlsPreviewAmaliaBinding extends ViewDataBinding {

    public final android.widget.ImageView thumbnail;

    protected McdpgControlsPreviewAmaliaBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView thumbnail
        ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
