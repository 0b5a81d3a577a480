/*
 * Builds launch intents for the login form and supplies a new LoginFragment as its content. Both
 * createIntent overloads set CLEAR_TOP, so starting login closes any activities above an existing
 * LoginActivity in the task. The second overload also prefills the extras extraEmail and
 * extraPassword.
 */
package mobi.zennotix.pellatix.gmp.activities.forms;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.fragments.forms.LoginFragment;

/**
 * An {@link BaseFormActivity} subclass that displays a {@link LoginFragment}.
 */
public class LoginActivity extends BaseFormActivity
{
    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    public static Intent createIntent(Context context, String email, String password)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extraEmail", email);
        intent.putExtra("extraPassword", password);

        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new LoginFragment();
    }
}
