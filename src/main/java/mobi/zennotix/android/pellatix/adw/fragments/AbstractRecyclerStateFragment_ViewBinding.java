/*
 * Fills the recycler fragment's list view and move-duration fields from the inflated layout and
 * its resources after the parent binding has filled its own views, and clears the list reference
 * again on unbind.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

public class AbstractRecyclerStateFragment_ViewBinding<T extends AbstractRecyclerStateFragment> extends AbstractStateFragment_ViewBinding<T> {

    @UiThread
    public AbstractRecyclerStateFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.moveAnimationDuration = source.getResources().getInteger(R.integer.change_animation_duration);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which sets this.target to null, so the list
        // field can still be cleared afterwards.
        final T target = this.target;

        super.unbind();

        target.recyclerView = null;
    }
}
