package nl.garnolin.mcdpg.amalia.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_dialog_base: the frame that holds a dialog's own layout.
 */
public abstract class McdpgDialogBaseBinding extends ViewDataBinding {

    public final FrameLayout dialogContent;

    protected McdpgDialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout dialogContent
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dialogContent = dialogContent;
    }
}
