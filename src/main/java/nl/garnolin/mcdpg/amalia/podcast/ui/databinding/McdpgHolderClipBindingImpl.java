/*
 * Binds one clip row. The wrapper's clip title and subtitle fill the two text views, podcast fonts
 * from MCDPGAssetManager style them, and a click on the row is forwarded to the holder together
 * with the wrapper. Setters record which input changed in mDirtyFlags and schedule a rebind;
 * executeBindings snapshots and clears the flags, then updates only the views those bits cover.
 * The bits are 0x1 for the wrapper, 0x2 for the holder and 0x4 for a full invalidation.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.ui.BR;
import nl.garnolin.mcdpg.amalia.podcast.ui.R;
import nl.garnolin.mcdpg.amalia.podcast.ui.generated.callback.OnClickListener;

public class McdpgHolderClipBindingImpl extends McdpgHolderClipBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only play_icon is found by id, at slot 3. mapBindings gets 4 slots: the root at 0 and
        // title and description at 1 and 2, which it finds by their layout tags.
        sViewsWithIds.put(R.id.play_icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public McdpgHolderClipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private McdpgHolderClipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // The tags of the views mapped by tag are cleared once mapping is done.
        this.clipDescription.setTag(null);
        this.clipTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits. Because it triggers every branch in
                // executeBindings, nothing pending is lost.
                mDirtyFlags = 0x4L;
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
        // Any other id leaves variableSet false, the result for ids this binding does not hold.
        if (BR.wrapper == variableId) {
            setWrapper((nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper) variable);
        }
        else if (BR.holder == variableId) {
            setHolder((nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWrapper(@Nullable nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper Wrapper) {
        this.mWrapper = Wrapper;
        synchronized(this) {
            // OR keeps the other pending bits; for example, flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding; requestRebind defers the view
        // update to executeBindings.
        notifyPropertyChanged(BR.wrapper);
        super.requestRebind();
    }
    public void setHolder(@Nullable nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            // executeBindings never tests 0x2. With 0x2 alone both branches are skipped and the
            // views stay as they are; the new holder is read on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a setter that runs afterwards
            // keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wrapperClipSubtitle = null;
        nl.garnolin.mcdpg.amalia.core.core.model.Clip wrapperClip = null;
        java.lang.String wrapperClipTitle = null;
        nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper Wrapper = mWrapper;
        int podcastSubtitleFont = 0;
        int podcastTitleFont = 0;

        // 0x5 covers a new wrapper (0x1) or a full invalidation (0x4). A null wrapper or clip
        // leaves both strings null, and they are still passed to TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Wrapper != null) {
                    // read wrapper.clip
                    wrapperClip = Wrapper.getClip();
                }


                if (wrapperClip != null) {
                    // read wrapper.clip.subtitle
                    wrapperClipSubtitle = wrapperClip.getSubtitle();
                    // read wrapper.clip.title
                    wrapperClipTitle = wrapperClip.getTitle();
                }
        }
        // Fonts are read only on a full invalidation (0x4), so a later change in MCDPGAssetManager
        // is not applied until invalidateAll runs again.
        if ((dirtyFlags & 0x4L) != 0) {

                // read MCDPGAssetManager.INSTANCE.getPodcastSubitleFont()
                podcastSubtitleFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getPodcastSubitleFont();
                // read MCDPGAssetManager.INSTANCE.getPodcastTitleFont()
                podcastTitleFont = nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager.INSTANCE.getPodcastTitleFont();
        }
        // The listener is attached only here. It reads mWrapper and mHolder at click time, so
        // later setters need no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {

            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.clipDescription, podcastSubtitleFont);
            nl.garnolin.mcdpg.amalia.core.assets.AssetBindingAdaptersKt.setMcdpgFontBinding(this.clipTitle, podcastTitleFont);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Example: setWrapper alone gives flags 0x1. 0x1 & 0x5 is nonzero, so both texts update,
        // while 0x1 & 0x4 is zero, so the fonts and the listener stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clipDescription, wrapperClipSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clipTitle, wrapperClipTitle);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Holder != null
        boolean HolderJavaLangObjectNull = false;
        // Wrapper
        nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper Wrapper = mWrapper;
        // Holder
        nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder Holder = mHolder;



        // A null holder drops the click, but a null wrapper is still passed on to onClick.
        HolderJavaLangObjectNull = (Holder) != (null);
        if (HolderJavaLangObjectNull) {



            Holder.onClick(callbackArg_0, Wrapper);
        }
    }
}
