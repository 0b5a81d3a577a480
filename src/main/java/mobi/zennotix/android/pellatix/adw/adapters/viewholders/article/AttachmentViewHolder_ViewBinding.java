/*
 * Connects AttachmentViewHolder to its layout. It assigns the caption field and installs a click
 * listener on the relative layout that forwards to onViewClicked. unbind undoes both steps.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class AttachmentViewHolder_ViewBinding<T extends AttachmentViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View clickView;

    @UiThread
    public AttachmentViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.caption = Utils.findRequiredViewAsType(source, R.id.textview_attachment_caption, "field 'caption'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.relative_layout, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap reports the attachment only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.caption = null;

        // Removing the listener stops the view from calling into a holder that has been unbound.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
