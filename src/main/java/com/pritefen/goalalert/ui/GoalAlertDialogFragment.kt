/*
 * Records the user's choice from a goal-alert dialog in pendingAction on the activity-scoped
 * GoalAlertViewModel, so whatever observes that view model can act after the dialog closes.
 */
package com.pritefen.goalalert.ui

import android.view.View
import androidx.lifecycle.ViewModelProviders
import be.pellatix.android.news.mobilead.R
import com.pritefen.goalalert.GoalAlertAction
import com.pritefen.goalalert.GoalAlertViewModel
import dialog.BaseDialogFragment

class GoalAlertDialogFragment : BaseDialogFragment() {

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(GoalAlertViewModel::class.java)
    }

    override fun onActionClicked(view: View) {
        // The "action" argument holds a string resource id. A missing or unmatched value sets no
        // action, but the dialog still dismisses.
        when(arguments?.getInt("action")) {
            R.string.goalAlert_save -> viewModel.pendingAction.set(GoalAlertAction.SAVE)
            R.string.goal_alert_login_dialog_login -> viewModel.pendingAction.set(GoalAlertAction.LOGIN)
        }
        dismiss()
    }

    override fun onDismissClicked(view: View) {
        viewModel.pendingAction.set(GoalAlertAction.DISMISS)
        super.onDismissClicked(view)
    }
}
