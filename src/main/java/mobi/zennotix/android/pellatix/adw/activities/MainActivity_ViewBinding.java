/*
 * Connects MainActivity's five annotated view fields to views found in the given source view, and
 * clears them again on unbind. The constructor looks up each view by id and type; the toolbar id
 * comes from the Play Services R class and the others from the app's R class. A missing view or a
 * wrong type makes the lookup fail. unbind sets all five fields and the target reference to null.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.R;

import mobi.zennotix.android.pellatix.adw.views.BlockableViewPager;
import mobi.zennotix.android.pellatix.adw.views.RegionSelectorView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageViewToolbar = Utils.findRequiredViewAsType(source, be.pellatix.android.news.mobilead.R.id.imageView_logo, "field 'imageViewToolbar'", ImageView.class);
    target.textViewSelector = Utils.findRequiredViewAsType(source, be.pellatix.android.news.mobilead.R.id.view_nav_region_selector, "field 'textViewSelector'", RegionSelectorView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, be.pellatix.android.news.mobilead.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, be.pellatix.android.news.mobilead.R.id.viewpager_main, "field 'viewPager'", BlockableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imageViewToolbar = null;
    target.textViewSelector = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
