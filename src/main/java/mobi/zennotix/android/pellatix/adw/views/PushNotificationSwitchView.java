/*
 * A settings switch row tied to one NotificationState. bindState stores the state and shows its
 * channel title and enabled flag. The toggle callback flips state.enabled and reports the row to
 * the inherited clickListener. bindState has to run before setChecked or a toggle, because both
 * write to state.enabled.
 */
package mobi.zennotix.android.pellatix.adw.views;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import mobi.zennotix.android.pellatix.adw.models.settings.NotificationState;

public class PushNotificationSwitchView extends SettingsSwitchView {

	@BindView(R.id.divider_notification) View divider;

	private NotificationState state;
	
	public PushNotificationSwitchView(Context context) {
		super(context);
		ButterKnife.bind(this);
	}

	@LayoutRes
	@Override
	protected int getLayoutId() {
		// Supplies this row's layout resource in place of the one SettingsSwitchView would
		// otherwise use.
		return R.layout.view_notification_toggle;
	}

	public final void bindState(NotificationState state) {
		this.state = state;
		// Reads state.channel.title directly, so state and its channel must be non-null here.
		switchNotification.setText(state.channel.title);
		setChecked(state.enabled);
	}

	public NotificationState getNotificationState() {
		return state;
	}

	public String getChannelId() {
		// Falls back to an empty id before bindState has run or when the state has no channel.
		if (state == null || state.channel == null) return "";
		return state.channel.id;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Keeps the model in step with every programmatic check change, including the one made in
		// bindState.
		state.enabled = checked;
	}

	public final void hideDivider() {
		divider.setVisibility(GONE);
	}

	@OnCheckedChanged(R.id.switch_notification)
	protected void onSwitchToggled() {
		// Inverts the stored flag rather than reading the switch, so the model stays correct only
		// if each real check change produces exactly one call here.
		state.enabled = !state.enabled;
		if (clickListener != null) {
			clickListener.onPushSwitchClicked(this);
		}
	}
}
