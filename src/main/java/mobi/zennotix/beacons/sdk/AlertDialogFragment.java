/*
 * Builds an alert from the action and event passed in its arguments under "extra_harald_action"
 * and "extra_harald_event"; both must be set before it is shown. Open passes them to
 * ActionExecutor.tryUrl, while Cancel or OK only close the dialog.
 */
package mobi.zennotix.beacons.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import mobi.zennotix.beacons.sdk.helpers.ActionExecutor;
import mobi.zennotix.beacons.sdk.models.HaraldAction;
import mobi.zennotix.beacons.sdk.models.HaraldEvent;

/**
 * Shows an action's alert in the app; when the action has a URL, "Open" opens it.
 */
public class AlertDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final HaraldAction action = getArguments().getParcelable("extra_harald_action");
        final HaraldEvent event = getArguments().getParcelable("extra_harald_event");
        // Building in onCreateDialog reads the arguments again whenever the fragment recreates its
        // dialog, such as after a rotation.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(action.getAlert());
        if (action.hasUrl()) {
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // getActivity is read at click time, so the activity current then is used.
                    ActionExecutor.tryUrl(getActivity(), action, event);
                }
            }).setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
