/*
 * Binds SettingsFragment's RecyclerView and large padding on top of the superclass binding, and
 * clears the RecyclerView field on unbind.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> extends AbstractStateFragment_ViewBinding<T> {

  @UiThread
  public SettingsFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

    // getDimensionPixelSize rounds to whole pixels; being an int, paddingLarge needs no clearing
    // in unbind.
    target.paddingLarge = source.getResources().getDimensionPixelSize(R.dimen.padding_large);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
