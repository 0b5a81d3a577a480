/*
 * Binds the ad video container layout, whose root is a ConstraintLayout holding two id-bearing
 * child views. The layout has no variables or expressions, so the binding only maps the views and
 * tracks one dirty bit. invalidateAll sets the bit and executeBindings clears it without changing
 * any view.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class McdpgAdVideoviewContainerBindingImpl extends McdpgAdVideoviewContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number next to each id is the slot in the bindings array that mapBindings fills.
        // Slot 0 is the root, which is why the size passed below is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.dummy_video_layer, 1);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.ad_video_view_container, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public McdpgAdVideoviewContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private McdpgAdVideoviewContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer) bindings[1]
            );
        // Set to all bits here, and then straight away narrowed to 0x1 by invalidateAll at the end
        // of the constructor.
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. hasPendingBindings stays true until
                // executeBindings resets the value to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId, even though the layout declares no variables and the
        // value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, the only work is to clear the flag so that
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
