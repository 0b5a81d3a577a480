package mobi.zennotix.android.pellatix.adw.views;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import be.pellatix.android.news.mobilead.R;

import butterknife.internal.Utils;

/**
 * Extends the SettingsSwitchView binding with the divider field and a checked-change hook on
 * switch_notification. Any change to the switch's checked state calls onSwitchToggled;
 * CompoundButton fires its listener for changes made in code as well as by touch.
 */
public class PushNotificationSwitchView_ViewBinding<T extends PushNotificationSwitchView> extends SettingsSwitchView_ViewBinding<T> {
    private View switchView;

    @UiThread
    public PushNotificationSwitchView_ViewBinding(final T target, View source) {
        super(target, source);

        target.divider = Utils.findRequiredView(source, R.id.divider_notification, "field 'divider'");
        // The switch is stored in a field only so unbind can detach the listener later.
        switchView = Utils.findRequiredView(source, R.id.switch_notification, "method 'onSwitchToggled'");
        ((CompoundButton) switchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onSwitchToggled();
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the local reference stays usable after the parent
        // binding has run.
        T target = (T) this.target;

        super.unbind();

        target.divider = null;

        ((CompoundButton) switchView).setOnCheckedChangeListener(null);
        switchView = null;
    }
}
