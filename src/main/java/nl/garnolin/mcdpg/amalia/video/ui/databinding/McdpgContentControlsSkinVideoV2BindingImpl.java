/*
 * Binds the SkinVideoV2 controls layout to typed view fields and applies fonts from
 * MCDPGAssetManager.INSTANCE to its text views. The constructor fills a 19-slot view array through
 * mapBindings, hands most slots to the superclass, and keeps the root and two text views. It then
 * marks the binding dirty and requests a rebind. executeBindings consumes the dirty flag under the
 * instance lock and passes the live-indicator, volume-label and duration fonts to
 * setMcdpgFontBinding. With no variables or observed fields, only invalidateAll raises the flag
 * again.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.video.ui.R;

public class McdpgContentControlsSkinVideoV2BindingImpl extends McdpgContentControlsSkinVideoV2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the array returned by mapBindings. Slots 6 to 18 come from
     * here, while slots 0 to 5 are the root and views located by tag. For example, R.id.seekbar
     * lands in slot 16, which the constructor casts to MCDPGSeekbar.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotspot, 6);
        sViewsWithIds.put(R.id.controls_container, 7);
        sViewsWithIds.put(R.id.shader, 8);
        sViewsWithIds.put(R.id.play_pause, 9);
        sViewsWithIds.put(R.id.replay, 10);
        sViewsWithIds.put(R.id.toggle_pip, 11);
        sViewsWithIds.put(R.id.toggle_mute, 12);
        sViewsWithIds.put(R.id.fullscreen, 13);
        sViewsWithIds.put(R.id.live_container, 14);
        sViewsWithIds.put(R.id.progress_container, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.unmute_alt, 17);
        sViewsWithIds.put(R.id.toggle_minified, 18);
    }

    private final ConstraintLayout boundRoot;
    private final TextView liveIndicatorText;
    private final TextView volumeLabel;

    public McdpgContentControlsSkinVideoV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the slot count, covering indices 0 to 18. Slot 18, for R.id.toggle_minified, is
        // the highest read, so a smaller count would put that index out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private McdpgContentControlsSkinVideoV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which matches onFieldChange never reporting a
        // change. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            );
        // Clears the tag by which this view was located during mapping; the same is done for each
        // tagged view below.
        this.duration.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.liveIndicatorText = (android.widget.TextView) bindings[1];
        this.liveIndicatorText.setTag(null);
        this.volumeLabel = (android.widget.TextView) bindings[5];
        this.volumeLabel.setTag(null);
        this.progress.setTag(null);
        this.progressionSeperator.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial value to bit 0, the only bit executeBindings tests.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an invalidateAll racing with
            // this pass sets the bit again and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int amaliaLiveIndicatorFont = 0;
        int amaliaControlsUnmuteFont = 0;
        int amaliaControlsTimeFont = 0;

        // With bit 0 clear, the fonts stay 0, but the apply block is skipped under the same test,
        // so 0 is never passed on.
        if ((dirtyFlags & 0x1L) != 0) {
        
            amaliaLiveIndicatorFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getLiveIndicatorFont();
            amaliaControlsUnmuteFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getVolumeLabelFont();
            amaliaControlsTimeFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getDurationFont();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.duration, amaliaControlsTimeFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.liveIndicatorText, amaliaLiveIndicatorFont);
            // The live indicator and the volume label each get the font id first and then a string
            // key through the other setMcdpgFontBinding overload, in that order.
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.liveIndicatorText, "CONTROLS_LIVE_INDICATOR");
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.volumeLabel, amaliaControlsUnmuteFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.volumeLabel, "CONTROLS_UNMUTE");
            // Duration, progress and the separator all share the one duration font read above.
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progress, amaliaControlsTimeFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.progressionSeperator, amaliaControlsTimeFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
