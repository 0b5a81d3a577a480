/*
 * Shows the required-update screen by launching RequiredUpdateFragment into the window's root
 * content view, without a layout of its own. MainActivity opens it and finishes itself when an
 * update is required.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import mobi.zennotix.android.common.app.fragments.FragmentLauncher;
import mobi.zennotix.android.pellatix.adw.fragments.RequiredUpdateFragment;
import mobi.zennotix.android.pellatix.adw.utils.CrashReporter;

public class RequiredUpdateActivity extends BaseActivity2
{
    public static Intent createIntent(Context context)
    {
        return new Intent(context, RequiredUpdateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A launch that throws IllegalStateException is reported instead of crashing, and the
        // screen then stays blank.
        try
        {
            FragmentLauncher fragmentLauncher = FragmentLauncher.create(this);
            fragmentLauncher.containerId = android.R.id.content;
            fragmentLauncher.fragmentClass = RequiredUpdateFragment.class;
            fragmentLauncher.launch();
        }
        catch (IllegalStateException e)
        {
            CrashReporter.report(e, "IllegalStateException ADAND-462 in RequiredUpdateActivity");
        }
    }
}
