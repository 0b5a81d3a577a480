/*
 * Binds the Ziggo controls skin layout to typed view fields and gives its three time labels a
 * single font. Construction maps 19 view slots, passes most to the superclass, keeps the root and
 * the secondary duration label, then marks the binding dirty. executeBindings clears the flag
 * under the lock. When bit 0 was set, it reads getZiggoDurationFont once from
 * MCDPGAssetManager.INSTANCE and applies it to duration, secondary duration and progress.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

public class McdpgContentControlsSkinZiggoBindingImpl extends McdpgContentControlsSkinZiggoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These IDs fill slots 4 to 18, while slots 0 to 3 are the root and views found by tag. For
     * example, slot 2 is kept here as secondaryDuration, and slot 17, from R.id.big_play_button,
     * is cast to FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotspot, 4);
        sViewsWithIds.put(R.id.controls_container, 5);
        sViewsWithIds.put(R.id.shader, 6);
        sViewsWithIds.put(R.id.replay_container, 7);
        sViewsWithIds.put(R.id.replay_shader, 8);
        sViewsWithIds.put(R.id.replay, 9);
        sViewsWithIds.put(R.id.seekbar, 10);
        sViewsWithIds.put(R.id.rewind, 11);
        sViewsWithIds.put(R.id.toggle_mute, 12);
        sViewsWithIds.put(R.id.progress_container, 13);
        sViewsWithIds.put(R.id.fullscreen, 14);
        sViewsWithIds.put(R.id.play_pause, 15);
        sViewsWithIds.put(R.id.play_pause_icon, 16);
        sViewsWithIds.put(R.id.big_play_button, 17);
        sViewsWithIds.put(R.id.toggle_minified, 18);
    }

    private final ConstraintLayout boundRoot;
    private final TextView secondaryDuration;

    public McdpgContentControlsSkinZiggoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 19 slots cover indices 0 to 18; the highest used is 18, for R.id.toggle_minified.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private McdpgContentControlsSkinZiggoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tag each tagged view was found by, once mapping has used it.
        this.duration.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.secondaryDuration = (android.widget.TextView) bindings[2];
        this.secondaryDuration.setTag(null);
        this.progress.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones value set by the field initializer to bit 0, the only bit
                // executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; any id and value yield true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a concurrent invalidateAll raise the bit
            // again for a later pass.
            mDirtyFlags = 0;
        }
        int amaliaControlsTimeZiggoFont = 0;

        if ((dirtyFlags & 0x1L) != 0) {
        
            // Read once per pass and reused for all three labels below; stays 0 only when the
            // apply block is skipped as well.
            amaliaControlsTimeZiggoFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getZiggoDurationFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.duration, amaliaControlsTimeZiggoFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.secondaryDuration, amaliaControlsTimeZiggoFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progress, amaliaControlsTimeZiggoFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
