/*
 * Shows a settings screen, with a titled toolbar and an up button above a SettingsFragment
 * launched into the frame layout. The launching intent's "currentFeed" extra is stored in a public
 * field and added to the crash report when launching the fragment throws IllegalStateException.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.R;

import mobi.zennotix.android.common.app.fragments.FragmentLauncher;
import mobi.zennotix.android.pellatix.adw.fragments.SettingsFragment;
import mobi.zennotix.android.pellatix.adw.utils.CrashReporter;

public class SettingsActivity extends BaseActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;

	public String currentFeed;

	/**
	 * The intent carries no extras, so currentFeed reads null unless the caller adds a
	 * "currentFeed" string.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(be.pellatix.android.news.mobilead.R.layout.activity_toolbar_linear);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Store last loaded feed name
		currentFeed = getIntent().getStringExtra("currentFeed");

		try {
			FragmentLauncher launcher = FragmentLauncher.from(this);
			launcher.containerId = be.pellatix.android.news.mobilead.R.id.framelayout;
			launcher.fragmentClass = SettingsFragment.class;
			launcher.launch();
		} catch (IllegalStateException e){
			// String.format writes a null currentFeed as the text "null", so the report is still
			// produced when the extra was missing.
			CrashReporter.logException(e, String.format("IllegalStateException ADAND-462 in SettingsActivity, last feed %s", currentFeed));
		}
	}
}
