/*
 * Concrete binding for the podcast dialog: it resolves all twenty views once, from a static table
 * of view ids, and hands them to the base constructor. sViewsWithIds assigns the ids to slots 1
 * through 19, slot 0 being the root MotionLayout, and mapBindings fills a 20-entry array in that
 * scheme. There are no variables or expressions, so the dirty flag only records that the first
 * rebind is pending.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;

public class McdpgDialogPodcastBindingImpl extends McdpgDialogPodcastBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the index into the bindings array used in the constructor. For example,
        // R.id.seekbar maps to 10, and bindings[10] is cast to MCDPGSeekbar, so a slot changed
        // here must be changed there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.miniplayer_anchor, 1);
        sViewsWithIds.put(R.id.navigation_bar, 2);
        sViewsWithIds.put(R.id.dim, 3);
        sViewsWithIds.put(R.id.background_card, 4);
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.hide, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.controls_container, 9);
        sViewsWithIds.put(R.id.seekbar, 10);
        sViewsWithIds.put(R.id.position, 11);
        sViewsWithIds.put(R.id.duration, 12);
        sViewsWithIds.put(R.id.rewind, 13);
        sViewsWithIds.put(R.id.play_pause, 14);
        sViewsWithIds.put(R.id.forward, 15);
        sViewsWithIds.put(R.id.thumbnail_container, 16);
        sViewsWithIds.put(R.id.thumbnail, 17);
        sViewsWithIds.put(R.id.progress_container, 18);
        sViewsWithIds.put(R.id.progress, 19);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public McdpgDialogPodcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: the root plus the nineteen ids above. It must exceed the highest
        // slot, 19, or that view has no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private McdpgDialogPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed. The arguments follow the base class's
        // alphabetical parameter order, so the slots appear out of sequence: background (slot 5)
        // comes before backgroundCard (slot 4).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageButton) bindings[13]
            , (nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (nl.garnolin.mcdpg.amalia.ui.motioncardview.MCDPGMotionCardView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // content is the root (slot 0), and its tag is cleared after mapping; no other view's tag
        // is touched here.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit rather than OR-ing it; requestRebind then schedules
                // executeBindings, which clears it.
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
        synchronized(this) {
            // There is nothing to bind; clearing the flag is what makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
}
