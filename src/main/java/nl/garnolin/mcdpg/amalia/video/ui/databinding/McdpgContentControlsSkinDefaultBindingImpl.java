/*
 * Binds the default controls skin layout: 18 views are mapped into typed fields, and three fonts
 * are applied to the text views. The constructor resolves the views through mapBindings and then
 * calls invalidateAll to mark bit 0x1 dirty. executeBindings takes and clears the flags under the
 * lock, reads the three font values from the MCDPGAssetManager singleton, and passes them through
 * AssetBindingAdaptersKt.setMcdpgFontBinding to five TextViews. Setting a variable or changing a
 * field never marks anything dirty, so fonts are applied again only after invalidateAll.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt;
import nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager;

public class McdpgContentControlsSkinDefaultBindingImpl extends McdpgContentControlsSkinDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 17 belong to views found by id. Slots 1 to 5 belong to views that carry
        // binding expressions but have no id. Slot 0 is the root, so 18 slots are needed in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.hotspot, 6);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.controls_container, 7);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.shader, 8);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.play_pause, 9);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.replay, 10);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.toggle_pip, 11);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.toggle_mute, 12);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.fullscreen, 13);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.live_container, 14);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.progress_container, 15);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.seekbar, 16);
        sViewsWithIds.put(nl.garnolin.mcdpg.amalia.video.ui.R.id.unmute_alt, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;

    public McdpgContentControlsSkinDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private McdpgContentControlsSkinDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parameter order of the superclass constructor, not the
        // slot order. For example, slot 7 is controlsContainer and comes first, while slot 4 is
        // duration and comes second.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            );
        // Clears the tag that mapBindings read to find each expression-bound view, once that view
        // is stored in a field.
        this.duration.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 and 5 have no id in the layout, so they are kept only as private fields here and
        // get their fonts in executeBindings.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progress.setTag(null);
        this.progressionSeperator.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied into a local and reset inside the lock. A rebind requested while
        // the views are being updated then sets a fresh bit and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default of 0 is never passed on: both blocks below are guarded by the same bit, so
        // the values are always fetched first.
        int durationFont = 0;
        int liveIndicatorFont = 0;
        int volumeLabelFont = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            // The three font values are read from the singleton each time the bit is set, so a
            // later invalidateAll picks up any change in what these getters return.
            MCDPGAssetManager mcdpgAssetManagerINSTANCE = MCDPGAssetManager.INSTANCE;
            liveIndicatorFont = mcdpgAssetManagerINSTANCE.getLiveIndicatorFont();
            volumeLabelFont = mcdpgAssetManagerINSTANCE.getVolumeLabelFont();
            durationFont = mcdpgAssetManagerINSTANCE.getDurationFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The progress and progressionSeperator views below use the same duration font as this
            // view.
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.duration, durationFont);
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView1, liveIndicatorFont);
            // The same view is passed to the overload that takes a String key straight after the
            // int overload, so this String call is the last to run.
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView1, "CONTROLS_LIVE_INDICATOR");
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView5, volumeLabelFont);
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.mboundView5, "CONTROLS_UNMUTE");
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.progress, durationFont);
            AssetBindingAdaptersKt.setMcdpgFontBinding(this.progressionSeperator, durationFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
