/*
 * Adds the swipe-refresh layout to the recycler fragment bindings and clears it on unbind.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

public class AbstractRefreshFragment_ViewBinding<T extends AbstractRefreshFragment> extends AbstractRecyclerStateFragment_ViewBinding<T> {

    @UiThread
    public AbstractRefreshFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Kept before super.unbind clears this.target, so the refresh layout field can still be
        // set to null.
        final T target = this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
    }
}
