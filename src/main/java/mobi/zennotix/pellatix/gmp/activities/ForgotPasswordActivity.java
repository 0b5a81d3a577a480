/*
 * Hosts a ForgotPasswordFragment. createIntent packs the given email under the extraEmail extra,
 * which this class itself never reads, and createFragment supplies a new fragment each time it is
 * asked.
 */
package mobi.zennotix.pellatix.gmp.activities;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.fragments.ForgotPasswordFragment;

public class ForgotPasswordActivity extends BaseFragmentActivity
{
    public static Intent createIntent(Context context, String email)
    {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra("extraEmail", email);
        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new ForgotPasswordFragment();
    }
}
