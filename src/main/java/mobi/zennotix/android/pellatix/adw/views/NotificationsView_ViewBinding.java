/*
 * Connects NotificationsView's layoutSwitches field to the required layout_switches view inside
 * the given source, and releases it again on unbind. unbind may run only once: a second call finds
 * target already null and throws.
 */
package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationsView_ViewBinding<T extends NotificationsView> implements Unbinder {
    protected T target;

    @UiThread
    public NotificationsView_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup is required, so a layout without layout_switches fails here rather than
        // leaving the field null.
        target.layoutSwitches = Utils.findRequiredViewAsType(source, R.id.layout_switches, "field 'layoutSwitches'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double unbinding; target is cleared last, so a completed unbind always
        // trips this check next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.layoutSwitches = null;
        this.target = null;
    }
}
