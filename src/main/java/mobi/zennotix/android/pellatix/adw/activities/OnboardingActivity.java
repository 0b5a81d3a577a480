/*
 * Shows the onboarding flow by placing OnboardingFragment in the content frame and passing the
 * launching intent's extras on as fragment arguments. It also starts a configuration request when
 * created, using an observer that adds no handling of its own.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.common.app.fragments.FragmentLauncher;
import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.fragments.OnboardingFragment;
import mobi.zennotix.android.pellatix.adw.models.config.ApiResponse;
import mobi.zennotix.android.pellatix.adw.utils.CrashReporter;

public class OnboardingActivity extends BaseActivity
{
    public static Intent createIntent(Context context)
    {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Request the configuration; the result is not handled here.
        ApiClient.getInstance(this)
                .fetchConfiguration(this)
                .subscribe(new DefaultObserver<ApiResponse>()
                {
                });

        // An IllegalStateException from launching the fragment is reported to the crash reporter
        // instead of ending the app; the activity then keeps an empty frame.
        try
        {
            FragmentLauncher fragmentLauncher = FragmentLauncher.create(this);
            fragmentLauncher.fragmentClass = OnboardingFragment.class;
            fragmentLauncher.containerId = R.id.content_frame;
            fragmentLauncher.arguments = getIntent().getExtras();
            fragmentLauncher.launch();
        }
        catch (IllegalStateException e)
        {
            CrashReporter.report(e, "IllegalStateException ADAND-462 in OnboardingActivity");
        }
    }
}
