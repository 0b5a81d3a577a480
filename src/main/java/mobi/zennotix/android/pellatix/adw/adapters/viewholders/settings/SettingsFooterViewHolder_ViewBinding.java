/*
 * Connects a SettingsFooterViewHolder to its layout: it looks up the two text views by id, reads
 * the footer string resource into the holder, and unbind later clears the view references once.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsFooterViewHolder_ViewBinding<T extends SettingsFooterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsFooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textview_settings_footer, "field 'textView'", TextView.class);
        target.textViewCopy = Utils.findRequiredViewAsType(source, R.id.textview_settings_footer_pellatix, "field 'textViewCopy'", TextView.class);

        Resources res = source.getResources();
        // Resolved through the source view's resources, so it follows that view's current
        // configuration.
        target.copyText = res.getString(R.string.settings_footer_pellatix);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Thrown on a second unbind, once target has already been cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Only the view references are cleared; copyText keeps its string.
        target.textView = null;
        target.textViewCopy = null;

        this.target = null;
    }
}
