/*
 * Loads the push channel list, pairs each channel with the reader's stored choice, and hands the
 * result to a subclass to draw; switch callbacks then write choices back to the app's preferences.
 * The request runs through the parent state fragment, whose result arrives in bindData, which
 * keeps the list in settings before showing it. Push as a whole is recomputed on each channel
 * change from the changed rows and the kept list.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.listeners.OnboardingListener;
import mobi.zennotix.android.pellatix.adw.models.notifications.ChannelList;
import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView;
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView;

import rx.Observable;
import rx.functions.Func1;

/**
 * The onboarding and settings screens: they load the push channels ("notifications/channelList"),
 * each with the reader's stored choice, show them as switch rows, and store what the reader
 * switches.
 */
public abstract class BaseFragment extends AbstractStateFragment<List<NotificationState>> implements OnboardingListener {

    /**
     * The loaded channels, null until they arrive.
     */
    protected List<NotificationState> settings;

    /**
     * The location (beacon) notifications row, once there is one.
     */
    protected SettingsBeaconNotificationSwitchView locationSwitchView;

    /**
     * Subclasses name their layout here; getLayoutRes passes it on to the parent state fragment.
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void showSettings(List<NotificationState> settings);

    /**
     * Runs after the loaded channels are shown.
     */
    protected void onSetupComplete() {
    }

    @Override
    protected int getLayoutRes() {
        return getLayoutResId();
    }

    /**
     * The error message and image default to the messageRes and imageRes fields inherited from the
     * parent, and subclasses may override these two methods to change them.
     */
    protected int getErrorMessageResId() {
        return messageRes;
    }

    protected int getErrorImageResId() {
        return imageRes;
    }

    @Override
    protected int getMessageRes() {
        return getErrorMessageResId();
    }

    @Override
    protected int getImageRes() {
        return getErrorImageResId();
    }

    @Override
    public Observable<List<NotificationState>> createRequest(final Context context) {
        // The mapping reads preferences through the application context taken here; a response
        // with no channels array maps to an empty list.
        final Context appContext = context.getApplicationContext();
        return ApiClient.getInstance(context).service.channels()
                .map(new Func1<ChannelList, List<NotificationState>>() {
                    @Override
                    public List<NotificationState> call(final ChannelList channelList) {
                        final List<NotificationState> states = new ArrayList<>();
                        if (channelList.channels != null) {
                            for (ChannelList.Channel channel : channelList.channels) {
                                states.add(new NotificationState(channel.id, channel.title,
                                        AppPreferences.isChannelEnabled(appContext, channel.id)));
                            }
                        }
                        return states;
                    }
                })
                .compose(new RxTransformers.SchedulerTransformer<List<NotificationState>>());
    }

    @Override
    public void bindData(final List<NotificationState> data) {
        // settings is set before showSettings, so anything that runs while the rows are shown or
        // in onSetupComplete, persistSettings included, sees the new list.
        settings = data;
        showSettings(data);
        onSetupComplete();
    }

    @Override
    public void onPushSwitchClicked(final PushNotificationSwitchView switchView) {
        final List<NotificationState> states = new ArrayList<>();
        states.add(switchView.getNotificationState());
        persistSettings(states);
    }

    @Override
    public void onBeaconSwitchClicked(final SettingsBeaconNotificationSwitchView switchView) {
        // The row is remembered and only the beacon preference is written; push and channel
        // choices are left alone.
        locationSwitchView = switchView;
        AppPreferences.setBeaconEnabled(getContext(), switchView.switchNotification.isChecked());
    }

    /**
     * Stores each channel's choice; push stays on while any channel, stored now or shown, is on.
     */
    protected void persistSettings(final List<NotificationState> states) {
        // Example: the reader switches one channel off while another row in settings is on, so
        // push stays on; with every row off, and settings null or all off, push is switched off.
        boolean pushEnabled = false;
        for (NotificationState state : states) {
            AppPreferences.setChannelEnabled(getContext(), state.channel.id, state.enabled);
            pushEnabled |= state.enabled;
        }
        if (settings != null) {
            for (NotificationState state : settings) {
                pushEnabled |= state.enabled;
            }
        }
        AppPreferences.setPushEnabled(getContext(), pushEnabled);
    }
}
