/*
 * Builds the reset form in code, with no layout file, from BaseFragmentActivity's static helpers.
 * Tapping the button sends the typed address to the sign-in service's accounts.resetPassword
 * request, and the answer comes back to a listener. On success the listener replaces this activity
 * with the confirmation screen. On failure it writes the service's message into the empty line
 * under the field.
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
import mobi.zennotix.pellatix.gmp.activities.confirmations.PasswordResetConfirmationActivity;

/**
 * Asks for a new password for the email (pre-filled from "extraEmail"); a sent request leads to
 * the confirmation screen.
 */
public class ForgotPasswordFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final LinearLayout form = BaseFragmentActivity.form(inflater.getContext());
        // getStringExtra gives null when the intent has no "extraEmail", and that null is handed
        // to the helper as the field's starting text.
        final EditText email = BaseFragmentActivity.field(form, R.string.gmp_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                requireActivity().getIntent().getStringExtra("extraEmail"));
        // Starts empty and only ever holds the latest failure; setText replaces any earlier
        // message.
        final TextView error = BaseFragmentActivity.text(form, "");
        BaseFragmentActivity.button(form, R.string.gmp_reset_password, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final GSObject params = new GSObject();
                params.put("loginID", email.getText().toString());
                // The request is asynchronous, and null is passed as the context object that comes
                // back to the listener, which ignores it.
                GSAPI.getInstance().sendRequest("accounts.resetPassword", params, new GSResponseListener() {
                    @Override
                    public void onGSResponse(final String method, final GSResponse response, final Object context) {
                        // The answer can arrive after the fragment was detached, and then
                        // requireActivity and getString would throw IllegalStateException.
                        if (!isAdded()) return;
                        // Only error code 0 counts as success. Any other code is shown as text.
                        if (response.getErrorCode() == 0) {
                            startActivity(PasswordResetConfirmationActivity.createIntent(requireContext(), email.getText().toString()));
                            // Finishing keeps the form out of the back stack, so Back from the
                            // confirmation does not return to it.
                            requireActivity().finish();
                        } else {
                            error.setText(getString(R.string.gmp_login_failed, response.getErrorMessage()));
                        }
                    }
                }, null);
            }
        });
        return form;
    }
}
