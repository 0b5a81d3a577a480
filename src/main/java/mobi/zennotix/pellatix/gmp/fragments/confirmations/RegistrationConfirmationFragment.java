/*
 * Shows one line naming the address the confirmation mail went to, plus a button that opens the
 * login screen. Email and password pass unchanged from this activity's intent into the login
 * intent, so the new account needs no retyping. Then this screen finishes.
 */
package mobi.zennotix.pellatix.gmp.fragments.confirmations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.pellatix.gmp.activities.BaseFragmentActivity;
import mobi.zennotix.pellatix.gmp.activities.forms.LoginActivity;

/**
 * Tells that a confirmation mail went to "extraEmail", and leads to logging in with the new
 * account ("extraPassword" pre-filled).
 */
public class RegistrationConfirmationFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final String email = requireActivity().getIntent().getStringExtra("extraEmail");
        // Kept only to pass on to the login screen; this screen shows just the email.
        final String password = requireActivity().getIntent().getStringExtra("extraPassword");
        final LinearLayout form = BaseFragmentActivity.form(inflater.getContext());
        BaseFragmentActivity.text(form, getString(R.string.gmp_registration_sent, email));
        BaseFragmentActivity.button(form, R.string.gmp_login, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(LoginActivity.createIntent(requireContext(), email, password));
                requireActivity().finish();
            }
        });
        return form;
    }
}
