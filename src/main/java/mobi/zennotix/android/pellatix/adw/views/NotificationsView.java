/*
 * Builds a vertical list of push-notification toggles, one per NotificationState. The constructor
 * inflates the layout and binds the switch container; addSwitches then creates one
 * PushNotificationSwitchView per state, wires it to the listener and appends it to both the
 * container and switchViews. Because both receive views in the same order, the last entry in
 * switchViews is the bottom switch on screen, which is what hideLastDivider relies on.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.zennotix.android.pellatix.adw.listeners.OnboardingListener;
import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;
import mobi.zennotix.android.pellatix.adw.utils.NotificationUtils;

public class NotificationsView extends LinearLayout {
    @BindView(R.id.layout_switches)
    public LinearLayout layoutSwitches;

    /**
     * Mirrors the children added to layoutSwitches in insertion order. It is never cleared, so
     * repeated addSwitches calls accumulate.
     */
    protected final List<PushNotificationSwitchView> switchViews = new ArrayList<>();
    /**
     * Computed once at construction from the context; it does not follow later configuration
     * changes.
     */
    public final boolean useTabletLayout;

    public NotificationsView(Context context) {
        super(context, null, 0);
        // Inflates into this view itself, so ButterKnife.bind can find layout_switches among its
        // descendants on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_notifications, this);
        ButterKnife.bind(this);
        useTabletLayout = NotificationUtils.isTablet(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Hides only the divider of the most recently added switch; with no switches added it does
     * nothing.
     */
    public final void hideLastDivider() {
        if (!switchViews.isEmpty()) {
            switchViews.get(switchViews.size() - 1).hideDivider();
        }
    }

    /**
     * An empty states list adds nothing. Each state is bound before the listener is attached, so
     * the initial checked value is applied before a click listener exists.
     */
    public final void addSwitches(OnboardingListener listener, List<NotificationState> states) {
        for (NotificationState state : states) {
            PushNotificationSwitchView switchView = new PushNotificationSwitchView(getContext());
            switchView.bindState(state);
            switchView.setClickListener(listener);
            switchViews.add(switchView);
            layoutSwitches.addView(switchView);
        }
    }
}
