/*
 * Reads the email and registration token once from the activity's intent. It then shows a message
 * naming that email and asks only for the password. The button sends token, email and password to
 * accounts.linkAccounts. Success sets RESULT_OK on the host activity and finishes it, and
 * LoginFragment's onActivityResult waits for exactly that. Failure writes the service's message
 * into the error line.
 */
package mobi.zennotix.pellatix.gmp.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import be.pellatix.android.news.mobilead.R;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSResponse;
import com.gigya.socialize.android.GSResponseListener;

import mobi.zennotix.pellatix.gmp.activities.BaseFragmentActivity;

/**
 * Links a new login ("extraRegToken") to the existing account of "extraEmail", confirmed by that
 * account's password; linked, the screen closes with RESULT_OK.
 */
public class LinkAccountsFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Both extras are captured when the view is built and reused on every tap. A missing extra
        // is null in both the message and the request.
        final String email = requireActivity().getIntent().getStringExtra("extraEmail");
        final String regToken = requireActivity().getIntent().getStringExtra("extraRegToken");
        final LinearLayout form = BaseFragmentActivity.form(inflater.getContext());
        BaseFragmentActivity.text(form, getString(R.string.gmp_link_accounts_message, email));
        final EditText password = BaseFragmentActivity.field(form, R.string.gmp_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, null);
        final TextView error = BaseFragmentActivity.text(form, "");
        BaseFragmentActivity.button(form, R.string.gmp_link_accounts, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final GSObject params = new GSObject();
                // The token ties this request to the login the service refused. The email is
                // fixed, so only the password comes from the user.
                params.put("regToken", regToken);
                params.put("loginID", email);
                params.put("password", password.getText().toString());
                GSAPI.getInstance().sendRequest("accounts.linkAccounts", params, new GSResponseListener() {
                    @Override
                    public void onGSResponse(final String method, final GSResponse response, final Object context) {
                        // Skips an answer that arrives after detaching, when requireActivity would
                        // throw.
                        if (!isAdded()) return;
                        if (response.getErrorCode() == 0) {
                            // The result goes on the activity, not the fragment, because the login
                            // screen started this activity for a result.
                            requireActivity().setResult(android.app.Activity.RESULT_OK);
                            requireActivity().finish();
                        } else {
                            // The form stays open after a failure, so the user can retry with
                            // another password.
                            error.setText(getString(R.string.gmp_login_failed, response.getErrorMessage()));
                        }
                    }
                }, null);
            }
        });
        return form;
    }
}
