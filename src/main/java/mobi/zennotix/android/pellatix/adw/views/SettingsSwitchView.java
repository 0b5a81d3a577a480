package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.SwitchCompat;

import mobi.zennotix.android.pellatix.adw.listeners.OnboardingListener;

/**
 * A settings row with one switch, inflated from the subclass's layout; a subclass binds its views
 * and tells the click listener of a toggle.
 */
public abstract class SettingsSwitchView extends LinearLayout {

    public SwitchCompat switchNotification;

    protected OnboardingListener clickListener;

    public SettingsSwitchView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void setClickListener(final OnboardingListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setChecked(final boolean checked) {
        switchNotification.setChecked(checked);
    }
}
