/*
 * Binds a preview layout whose only mapped view is a thumbnail ImageView under a ConstraintLayout
 * root. Construction maps two slots, passes the thumbnail to the superclass, keeps the root
 * privately and requests a rebind. With nothing to bind, executeBindings only clears the dirty
 * flag.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

public class McdpgControlsPreviewAmaliaBindingImpl extends McdpgControlsPreviewAmaliaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The thumbnail fills slot 1; slot 0 is the root, found by tag.
        sViewsWithIds.put(R.id.thumbnail, 1);
    }

    private final ConstraintLayout boundRoot;

    public McdpgControlsPreviewAmaliaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots cover indices 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private McdpgControlsPreviewAmaliaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's locating tag; setRootTag then stores this binding on the root view.
        this.boundRoot.setTag(null);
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
        synchronized(this) {
            // Clearing the flag is all a pass does, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
