/*
 * Hosts the registration confirmation screen. createIntent carries both the email and the password
 * as extras, extraEmail and extraPassword, and createFragment returns a new
 * RegistrationConfirmationFragment without reading either value in this class.
 */
package mobi.zennotix.pellatix.gmp.activities.confirmations;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.activities.BaseFragmentActivity;
import mobi.zennotix.pellatix.gmp.fragments.confirmations.RegistrationConfirmationFragment;

public class RegistrationConfirmationActivity extends BaseFragmentActivity
{
    public static Intent createIntent(Context context, String email, String password)
    {
        Intent intent = new Intent(context, RegistrationConfirmationActivity.class);
        intent.putExtra("extraEmail", email);
        intent.putExtra("extraPassword", password);
        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new RegistrationConfirmationFragment();
    }
}
