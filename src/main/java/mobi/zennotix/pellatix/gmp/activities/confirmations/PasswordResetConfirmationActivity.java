/*
 * Hosts the password-reset confirmation screen. createIntent stores the email under extraEmail for
 * that screen, and createFragment returns a new PasswordResetConfirmationFragment each call
 * without reading the extra here.
 */
package mobi.zennotix.pellatix.gmp.activities.confirmations;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.activities.BaseFragmentActivity;
import mobi.zennotix.pellatix.gmp.fragments.confirmations.PasswordResetConfirmationFragment;

public class PasswordResetConfirmationActivity extends BaseFragmentActivity
{
    public static Intent createIntent(Context context, String email)
    {
        Intent intent = new Intent(context, PasswordResetConfirmationActivity.class);
        intent.putExtra("extraEmail", email);
        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new PasswordResetConfirmationFragment();
    }
}
