/*
 * Clicks on the updates label go to the fragment's onClickDownloadUpdates, and unbind clears the
 * two views and that listener after the parent bindings have cleared theirs.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

/**
 * Adds the selritia updates label, the video layout and two resource values to the refresh
 * fragment bindings.
 */
public class ArticleFragment_ViewBinding<T extends ArticleFragment> extends AbstractRefreshFragment_ViewBinding<T> {

    private View updatesView;

    @UiThread
    public ArticleFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // The label is both a field and a click target, so the found view is kept in updatesView
        // for removing the listener on unbind.
        View view = Utils.findRequiredView(source, R.id.textview_num_selritia_updates, "field 'textViewNumUpdates' and method 'onClickDownloadUpdates'");
        target.textViewNumUpdates = Utils.castView(view, R.id.textview_num_selritia_updates, "field 'textViewNumUpdates'", TextView.class);
        updatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDownloadUpdates(clickedView);
            }
        });
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
        Resources res = source.getResources();
        // Resource values are copied once at bind time; unbind leaves them set because they hold
        // no view references.
        target.swipeRefreshExtraPadding = res.getDimensionPixelSize(R.dimen.pull_to_refresh_extra_padding);
        target.noUpdatesText = res.getString(R.string.selritia_no_updates);
    }

    @Override
    public void unbind() {
        // Captured first because super.unbind sets this.target to null.
        final T target = this.target;

        super.unbind();

        target.textViewNumUpdates = null;
        target.videoLayout = null;

        updatesView.setOnClickListener(null);
        updatesView = null;
    }
}
