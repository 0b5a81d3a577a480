/*
 * Binds the Amalia controls container layout to typed views and applies fonts from
 * MCDPGAssetManager.INSTANCE to its duration label, error message and pip indicator text. The
 * constructor maps 15 view slots, passes most to the superclass, keeps the root and the pip
 * indicator text, then flags a full rebind. executeBindings consumes the flag under the lock,
 * reads three fonts and hands them to setMcdpgFontBinding.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

public class McdpgControlsContainerAmaliaBindingImpl extends McdpgControlsContainerAmaliaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 14 come from these IDs and slots 0 to 3 from tags. For example, R.id.duration
     * fills slot 6, which the constructor casts to FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.skin_container, 5);
        sViewsWithIds.put(R.id.duration, 6);
        sViewsWithIds.put(R.id.loader_container, 7);
        sViewsWithIds.put(R.id.loader_progress_bar, 8);
        sViewsWithIds.put(R.id.error_container, 9);
        sViewsWithIds.put(R.id.pip_indicator, 10);
        sViewsWithIds.put(R.id.ad_video_view_container, 11);
        sViewsWithIds.put(R.id.minified_controls_container, 12);
        sViewsWithIds.put(R.id.minified_controls, 13);
        sViewsWithIds.put(R.id.shutter, 14);
    }

    private final ConstraintLayout boundRoot;
    private final TextView pipIndicatorText;

    public McdpgControlsContainerAmaliaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots cover indices 0 to 14; R.id.shutter uses 14, the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private McdpgControlsContainerAmaliaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.MinifiedControls) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags the tagged views were located by, after mapping has used them.
        this.durationLabel.setTag(null);
        this.errorMessage.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        // Slot 3 is kept privately because executeBindings sets its font directly, twice.
        this.pipIndicatorText = (android.widget.TextView) bindings[3];
        this.pipIndicatorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial flags to bit 0, which executeBindings tests.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means an invalidateAll during this pass raises
            // bit 0 again and gets its own pass.
            mDirtyFlags = 0;
        }
        int amaliaErrorFont = 0;
        int amaliaDurationFont = 0;
        int amaliaPipIndicatorFont = 0;

        // With bit 0 clear, the fonts stay 0, but the apply block is skipped under the same test,
        // so 0 is never passed on.
        if ((dirtyFlags & 0x1L) != 0) {
        
            amaliaErrorFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getErrorMessageFont();
            amaliaDurationFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getDurationFont();
            amaliaPipIndicatorFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getPipIndicatorFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.durationLabel, amaliaDurationFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.errorMessage, amaliaErrorFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.pipIndicatorText, amaliaPipIndicatorFont);
            // The pip indicator text gets the font id first and then the string key through the
            // other setMcdpgFontBinding overload, in this order.
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.pipIndicatorText, "CONTROLS_PIP_INDICATOR");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
