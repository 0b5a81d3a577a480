/*
 * Typed handle on the divider row layout. It has no view fields, only the DividerWrapper and
 * BaseViewHolder variables, which a subclass stores through the abstract setters. The getters
 * return the public mWrapper and mHolder fields as they stand: whatever was last stored, or null
 * before any set. Every inflate and bind overload resolves to the mcdpg_holder_divider layout.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import nl.garnolin.mcdpg.amalia.podcast.ui.R;
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.DividerWrapper;
import nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder;

public abstract class McdpgHolderDividerBinding extends ViewDataBinding {
  /**
   * Public and mutable; assigning it directly bypasses setWrapper, so the subclass never learns of
   * the change.
   */
  public DividerWrapper mWrapper;

  public BaseViewHolder mHolder;

  public McdpgHolderDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // There are no views to expose, so the constructor only forwards to the base class.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setWrapper(@Nullable DividerWrapper wrapper);

  @Nullable
  public DividerWrapper getWrapper() {
    return mWrapper;
  }

  public abstract void setHolder(@Nullable BaseViewHolder holder);

  @Nullable
  public BaseViewHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static McdpgHolderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgHolderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true also adds the inflated row to root; with false, root only lends layout
    // params and may be null.
    return ViewDataBinding.<McdpgHolderDividerBinding>inflateInternal(inflater, R.layout.mcdpg_holder_divider, root, attachToRoot, component);
  }

  @NonNull
  public static McdpgHolderDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static McdpgHolderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached row with no layout params taken from a parent.
    return ViewDataBinding.<McdpgHolderDividerBinding>inflateInternal(inflater, R.layout.mcdpg_holder_divider, null, false, component);
  }

  public static McdpgHolderDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static McdpgHolderDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a mcdpg_holder_divider layout.
    return (McdpgHolderDividerBinding)bind(component, view, R.layout.mcdpg_holder_divider);
  }
}
