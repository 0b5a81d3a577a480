/*
 * Builds a fixed settings list whose length depends only on whether location notifications are
 * available: three rows without them, four with. getItemViewType returns the position itself for
 * every row but the last, so view types and positions coincide, which lets bluetoothItemPosition
 * reuse TYPE_BLUETOOTH as a position. setItems supplies the notification states and rebinds every
 * row; until then the notifications row stays empty.
 */
package mobi.zennotix.android.pellatix.adw.adapters.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings.ProfileViewHolder;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.settings.SettingsFooterViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ProfileActionListener;
import mobi.zennotix.android.pellatix.adw.listeners.SettingsListener;
import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;
import mobi.zennotix.android.pellatix.adw.utils.NotificationUtils;
import mobi.zennotix.android.pellatix.adw.views.NotificationsView;
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView;

/**
 * The settings list: the push channels' switches, the profile (log in or out), the location
 * (beacon) notifications switch where the device can give them, and the footer.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NOTIFICATIONS = 0;
    private static final int TYPE_PROFILE = 1;
    private static final int TYPE_BLUETOOTH = 2;
    private static final int TYPE_FOOTER = 3;

    private final SettingsListener settingsListener;
    private final ProfileActionListener profileListener;
    private final boolean showBluetooth;
    private List<NotificationState> items;

    /**
     * The position of the location (beacon) notifications row, -1 when there is none.
     */
    public final int bluetoothItemPosition;

    public SettingsAdapter(final Context context, final SettingsListener settingsListener, final ProfileActionListener profileListener) {
        this.settingsListener = settingsListener;
        this.profileListener = profileListener;
        this.showBluetooth = NotificationUtils.isLocationNotificationAvailable(context);
        // Holds only because the location row's type equals its position, 2, while the footer then
        // takes position 3.
        this.bluetoothItemPosition = showBluetooth ? TYPE_BLUETOOTH : -1;
    }

    public void setItems(final List<NotificationState> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count ignores items, so the notifications row exists even before setItems is called.
        return showBluetooth ? 4 : 3;
    }

    @Override
    public int getItemViewType(final int position) {
        // With four rows, positions 0 to 2 get types 0 to 2 and position 3 the footer; with three
        // rows, position 2 is the footer and the location type never occurs.
        return position == getItemCount() - 1 ? TYPE_FOOTER : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_PROFILE:
                return new ProfileViewHolder(inflater.inflate(R.layout.listitem_settings_profile, parent, false), profileListener);
            case TYPE_BLUETOOTH:
                return new RowHolder(new SettingsBeaconNotificationSwitchView(parent.getContext()));
            case TYPE_FOOTER:
                return new SettingsFooterViewHolder(inflater.inflate(R.layout.listitem_settings_footer, parent, false));
            // The notifications row gets an empty FrameLayout here, and its switches are built
            // when it is bound.
            default:
                return new RowHolder(new FrameLayout(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_NOTIFICATIONS:
                final FrameLayout container = (FrameLayout) holder.itemView;
                // Views from an earlier bind are removed, so a rebound row does not show its
                // switches twice.
                container.removeAllViews();
                // While items is null the container stays empty.
                if (items != null) {
                    final NotificationsView notificationsView = new NotificationsView(container.getContext());
                    notificationsView.addSwitches(settingsListener, items);
                    notificationsView.hideLastDivider();
                    container.addView(notificationsView);
                }
                break;
            case TYPE_PROFILE:
                ((ProfileViewHolder) holder).bind(null);
                break;
            case TYPE_BLUETOOTH:
                final SettingsBeaconNotificationSwitchView switchView = (SettingsBeaconNotificationSwitchView) holder.itemView;
                // The switch is refreshed on every bind rather than once at creation, and its
                // click listener is set again each time.
                switchView.refresh(switchView.getContext());
                switchView.setClickListener(settingsListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Only the profile holder is given a recycle call; the other rows are left as they are.
        if (holder instanceof ProfileViewHolder) {
            ((ProfileViewHolder) holder).recycle();
        }
    }

    /**
     * Holds rows whose views are made in code; it binds nothing itself.
     */
    private static final class RowHolder extends BaseViewHolder<Object> {
        RowHolder(final View itemView) {
            super(itemView);
            // A view made in code has no RecyclerView layout params, so each row is given full
            // width and its content's height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
