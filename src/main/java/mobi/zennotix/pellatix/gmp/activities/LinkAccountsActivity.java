/*
 * Packs the registration token and email into a launch intent under extraRegToken and extraEmail,
 * and supplies a fresh LinkAccountsFragment when the base class asks for one. This class never
 * reads those extras back.
 */
package mobi.zennotix.pellatix.gmp.activities;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.fragments.LinkAccountsFragment;

/**
 * An {@link BaseFragmentActivity} subclass that displays a {@link LinkAccountsFragment}.
 */
public class LinkAccountsActivity extends BaseFragmentActivity
{
    public static Intent createIntent(Context context, String regToken, String email)
    {
        Intent intent = new Intent(context, LinkAccountsActivity.class);
        intent.putExtra("extraRegToken", regToken);
        intent.putExtra("extraEmail", email);

        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new LinkAccountsFragment();
    }
}
