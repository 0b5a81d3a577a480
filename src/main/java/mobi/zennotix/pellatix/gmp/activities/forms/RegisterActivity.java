/*
 * Builds the launch intent for the registration form and supplies a new RegisterFragment as its
 * content. CLEAR_TOP closes any activities above an existing RegisterActivity in the task. The
 * email may be null and is stored under extraEmail either way.
 */
package mobi.zennotix.pellatix.gmp.activities.forms;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mobi.zennotix.pellatix.gmp.fragments.forms.RegisterFragment;

/**
 * An {@link BaseFormActivity} subclass that displays a {@link RegisterFragment}.
 */
public class RegisterActivity extends BaseFormActivity
{
    public static Intent createIntent(Context context, @Nullable String email)
    {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extraEmail", email);

        return intent;
    }

    @Override
    protected final Fragment createFragment()
    {
        return new RegisterFragment();
    }
}
