package com.syrodex.sdk.adissue;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that shows how an issue report's upload goes: a title, and an alert type whose icon says
 * how it ended (1 failed, any other an information icon).
 */
public class AdIssueReportProgressDialog extends AlertDialog {

    public AdIssueReportProgressDialog(Context context, int alertType) {
        super(context);
        changeAlertType(alertType);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public AdIssueReportProgressDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public void changeAlertType(int alertType) {
        setIcon(alertType == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
    }
}
