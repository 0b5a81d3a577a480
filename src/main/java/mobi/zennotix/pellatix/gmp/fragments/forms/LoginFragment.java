/*
 * Builds the login form in code and sends the typed email and password to accounts.login. The
 * answer takes one of three paths. Success completes the hosting BaseFormActivity, which closes
 * with RESULT_OK. The "identifier exists" code opens the link screen for a result. Any other code
 * shows the message. A link that returns RESULT_OK goes through onActivityResult to the same
 * completion, so both paths end alike. The register and forgot-password buttons only open their
 * screens with the email typed now and leave this form open underneath.
 */
package mobi.zennotix.pellatix.gmp.fragments.forms;

import android.app.Activity;
import android.content.Intent;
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
import mobi.zennotix.pellatix.gmp.activities.ForgotPasswordActivity;
import mobi.zennotix.pellatix.gmp.activities.LinkAccountsActivity;
import mobi.zennotix.pellatix.gmp.activities.forms.BaseFormActivity;
import mobi.zennotix.pellatix.gmp.activities.forms.RegisterActivity;

/**
 * Logs in with email and password (pre-filled from "extraEmail" and "extraPassword"); leads to
 * registering, a new password, or linking an account that exists under another login.
 */
public class LoginFragment extends Fragment {

    /** The sign-in service's answer when the email already belongs to an account of another login. */
    public static final int ERROR_LOGIN_IDENTIFIER_EXISTS = 403043;

    /**
     * Lets onActivityResult pick out the link screen's answer; every other request code is
     * ignored.
     */
    private static final int REQUEST_LINK_ACCOUNTS = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final LinearLayout form = BaseFragmentActivity.form(inflater.getContext());
        final EditText email = BaseFragmentActivity.field(form, R.string.gmp_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                requireActivity().getIntent().getStringExtra("extraEmail"));
        // Filled after a registration so the new account can log in at once; null when the extra
        // is absent.
        final EditText password = BaseFragmentActivity.field(form, R.string.gmp_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, requireActivity().getIntent().getStringExtra("extraPassword"));
        final TextView error = BaseFragmentActivity.text(form, "");
        BaseFragmentActivity.button(form, R.string.gmp_login, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final GSObject params = new GSObject();
                params.put("loginID", email.getText().toString());
                params.put("password", password.getText().toString());
                // Both values are read at tap time, so each tap sends what the fields hold then.
                GSAPI.getInstance().sendRequest("accounts.login", params, new GSResponseListener() {
                    @Override
                    public void onGSResponse(final String method, final GSResponse response, final Object context) {
                        // Drops an answer that arrives after detaching, when requireActivity and
                        // getString would throw.
                        if (!isAdded()) return;
                        // Success needs a BaseFormActivity host, because the cast below throws
                        // ClassCastException in any other activity.
                        if (response.getErrorCode() == 0) {
                            ((BaseFormActivity) requireActivity()).onFormCompleted();
                        } else if (response.getErrorCode() == ERROR_LOGIN_IDENTIFIER_EXISTS) {
                            // Started from the fragment, so the result comes back to this
                            // fragment's onActivityResult. The token is read with a null default,
                            // so a missing "regToken" reaches the link screen as null. The email
                            // is the one typed now.
                            startActivityForResult(LinkAccountsActivity.createIntent(requireContext(),
                                    response.getData().getString("regToken", null), email.getText().toString()), REQUEST_LINK_ACCOUNTS);
                        } else {
                            // Every other code, such as a wrong password, leaves the form open
                            // with the service's message.
                            error.setText(getString(R.string.gmp_login_failed, response.getErrorMessage()));
                        }
                    }
                }, null);
            }
        });
        // No finish here, so Back from registering returns to this form.
        BaseFragmentActivity.button(form, R.string.gmp_register, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(RegisterActivity.createIntent(requireContext(), email.getText().toString()));
            }
        });
        BaseFragmentActivity.button(form, R.string.gmp_forgot_password, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Passes the typed email, which may be empty, so the reset field starts with it.
                startActivity(ForgotPasswordActivity.createIntent(requireContext(), email.getText().toString()));
            }
        });
        return form;
    }

    /** Linked accounts complete the login, as a login that succeeds at once. */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled link, or any other request code, leaves the form open as it was.
        if (requestCode == REQUEST_LINK_ACCOUNTS && resultCode == Activity.RESULT_OK) {
            ((BaseFormActivity) requireActivity()).onFormCompleted();
        }
    }
}
