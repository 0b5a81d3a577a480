package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_preview_videoview_container: the preview container (no view of it is looked up).
 */
public abstract class McdpgPreviewVideoviewContainerBinding extends ViewDataBinding {


    protected McdpgPreviewVideoviewContainerBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
