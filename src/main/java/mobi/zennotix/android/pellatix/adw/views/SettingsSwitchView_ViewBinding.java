/*
 * Assigns the layout's switch_notification view to the target's switchNotification; unbind nulls
 * that field and the target, so a second unbind throws.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsSwitchView_ViewBinding<T extends SettingsSwitchView> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsSwitchView_ViewBinding(final T target, final View source) {
        this.target = target;

        // Throws when the source has no view with that id or it is not a SwitchCompat; the string
        // names the field in the message.
        target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", SwitchCompat.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.switchNotification = null;

        this.target = null;
    }
}
