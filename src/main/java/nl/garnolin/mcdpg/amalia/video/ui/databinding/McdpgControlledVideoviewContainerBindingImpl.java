/*
 * Holds the typed views of a layout that pairs a VideoView with a ControlsContainer inside a
 * ConstraintLayout root. Construction maps three slots, hands all of them to the superclass, tags
 * the root and requests a rebind. Since nothing is bound, executeBindings only clears the dirty
 * flag.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

public class McdpgControlledVideoviewContainerBindingImpl extends McdpgControlledVideoviewContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, located by tag; these IDs fill slots 1 and 2.
        sViewsWithIds.put(R.id.videoview, 1);
        sViewsWithIds.put(R.id.controls, 2);
    }

    public McdpgControlledVideoviewContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private McdpgControlledVideoviewContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer) bindings[2]
            , (nl.garnolin.mcdpg.amalia.video.ui.view.video.VideoView) bindings[1]
            );
        // Slot 0 is both the root and the constraintContainer field, so clearing its tag here
        // covers the root too.
        this.constraintContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; every call returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply, so a pass just clears the flags, after which
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
