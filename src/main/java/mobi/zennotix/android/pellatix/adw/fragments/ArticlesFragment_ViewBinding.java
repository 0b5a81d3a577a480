/*
 * Binds the article pager and the page margin dimension into the articles fragment and clears the
 * pager on unbind.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.pellatix.adw.views.ArticleViewPager;

public class ArticlesFragment_ViewBinding<T extends ArticlesFragment> implements Unbinder {

    protected T target;

    @UiThread
    public ArticlesFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ArticleViewPager.class);
        // The margin is read in pixels, matching what the fragment hands to setPageMargin.
        target.pageMargin = source.getResources().getDimensionPixelSize(R.dimen.page_margin);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // Unbinding twice throws, since the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewpager = null;

        this.target = null;
    }
}
