/*
 * Exposes the clip row layout's title, description and play icon, plus two variables: the
 * ClipWrapper whose clip supplies the texts and the BaseViewHolder that receives clicks. Getters
 * read the public mWrapper and mHolder fields. The abstract setters are left to the subclass,
 * which stores the value and marks the views for rebinding. The inflate and bind overloads all
 * resolve to the mcdpg_holder_clip layout.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper;
import nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder;

public abstract class McdpgHolderClipBinding extends ViewDataBinding {
  @NonNull
  public final TextView clipDescription;

  @NonNull
  public final TextView clipTitle;

  @NonNull
  public final ImageView playIcon;

  /**
   * Writing mWrapper directly skips setWrapper, so no rebind is scheduled and the texts keep
   * showing the old clip.
   */
  public ClipWrapper mWrapper;

  /**
   * The subclass reads this only when a click arrives; while it is null, clicks on the row do
   * nothing.
   */
  public BaseViewHolder mHolder;

  public McdpgHolderClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clipDescription, TextView clipTitle, ImageView playIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipDescription = clipDescription;
    this.clipTitle = clipTitle;
    this.playIcon = playIcon;
  }

  /**
   * The subclass must store the value in mWrapper so that getWrapper returns it.
   */
  public abstract void setWrapper(@Nullable ClipWrapper wrapper);

  @Nullable
  public ClipWrapper getWrapper() {
    return mWrapper;
  }

  public abstract void setHolder(@Nullable BaseViewHolder holder);

  @Nullable
  public BaseViewHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static McdpgHolderClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgHolderClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true also adds the inflated row to root; false leaves it detached for the
    // caller, such as a list adapter, to attach.
    return ViewDataBinding.<McdpgHolderClipBinding>inflateInternal(inflater, R.layout.mcdpg_holder_clip, root, attachToRoot, component);
  }

  @NonNull
  public static McdpgHolderClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgHolderClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached row with no layout params taken from a parent.
    return ViewDataBinding.<McdpgHolderClipBinding>inflateInternal(inflater, R.layout.mcdpg_holder_clip, null, false, component);
  }

  public static McdpgHolderClipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgHolderClipBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root of a mcdpg_holder_clip layout yields this type.
    return (McdpgHolderClipBinding)bind(component, view, R.layout.mcdpg_holder_clip);
  }
}
