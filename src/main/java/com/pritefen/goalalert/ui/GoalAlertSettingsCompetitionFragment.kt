/*
 * Shows the goal-alert competition list, reacts when a competition is toggled, and pushes the user
 * to turn on system notifications. The view model comes from the activity, so it is shared with
 * other fragments of that activity, such as GoalAlertDialogFragment. onViewCreated builds the
 * adapter with the view model and a toggle callback, and the selections LiveData feeds it.
 * Toggling on navigates to the team picker for that competition, while toggling off shows a
 * per-competition message. onResume refreshes the rows and re-checks notification permission each
 * time the screen returns, for example from system settings.
 */
package com.pritefen.goalalert.ui

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import be.pellatix.android.news.mobilead.R
import app.text.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.pritefen.databinding.GoalAlertsFragmentCompetitionsBinding
import com.pritefen.goalalert.GoalAlertViewModel
import competitions.GoalAlertCompetitionAdapter
import kotlinx.coroutines.launch

class GoalAlertSettingsCompetitionFragment : Fragment(R.layout.goal_alerts_fragment_competitions) {

    private val binding by viewBinding(GoalAlertsFragmentCompetitionsBinding::bind)

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume uses it.
     */
    private lateinit var adapter: GoalAlertCompetitionAdapter

    private lateinit var viewModel: GoalAlertViewModel

    /**
     * Kept so onResume does not stack a second dialog while the first is still showing.
     */
    private var notificationsDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProviders.of(requireActivity()).get(GoalAlertViewModel::class.java)
        trackScreenView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row, so selection changes made while this screen was away appear on
        // return.
        adapter.notifyDataSetChanged()

        showNotificationsDialogIfDisabled()
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.GoalAlert_general_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        val layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        ContextCompat.getDrawable(requireContext(), R.drawable.push_divider)?.let {
            divider.setDrawable(it)
        }

        with(binding.recyclerView) {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            isNestedScrollingEnabled = false
            addItemDecoration(divider)
        }
        adapter = GoalAlertCompetitionAdapter(viewModel, resources) {competitionId, isToggledOn -> onDivisionToggled(competitionId, isToggledOn)}
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner ties the observer to the view rather than the
        // fragment, so a recreated view does not gain duplicate observers.
        lifecycleScope.launch { viewModel.getSelectedCompetitionsAndTeams().observe(viewLifecycleOwner) { selectedCompetitions ->
            adapter.setSelections(selectedCompetitions)
        } }

        // getAndSet(false) reads and clears the flag in one step, so the saved snackbar shows once
        // per save and not again when the view is recreated.
        if (viewModel.savedFlag.getAndSet(false)) showSavedSnackbar()
    }

    private fun showNotificationsDialogIfDisabled() {
        val ctx = context ?: return
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            // Returns if the earlier dialog is still up; otherwise a new dialog replaces the
            // stored reference.
            if (notificationsDialog?.isShowing == true) return
            val dialog = AlertDialog.Builder(ctx).create()
            notificationsDialog = dialog
            // Not cancelable, so the user must choose either settings or dismiss.
            dialog.setCancelable(false)
            dialog.setTitle(R.string.goal_alert_turn_notification_on)
            dialog.setMessage(getString(R.string.goal_alert_turn_notification_on_description))
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.goal_alert_settings)) { _, _ ->
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI opens this app's own details page in system settings.
                    data = Uri.fromParts("package", activity?.packageName, null)
                }
                context?.startActivity(intent)
            }
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.goal_alert_dismiss))
            { _, _ ->
                if (!findNavController().navigateUp())
                    activity?.finish()
            }
            dialog.show()
        }
    }

    private fun onDivisionToggled(competitionId: String, isToggledOn: Boolean) {
        if (isToggledOn) {
            findNavController().navigate(
                R.id.goal_alert_team_picker, GoalAlertSettingsTeamPickerFragment.newArguments(
                    competitionId
                )
            )
        } else {
            activity?.let { activity ->
                val dialog = AlertDialog.Builder(activity).create()
                // Builds a resource name from the id, e.g. competition "12" gives
                // GOAL_ALERT_MESSAGE_12; getIdentifier returns 0 when no such string exists.
                val msgId = resources.getIdentifier("GOAL_ALERT_MESSAGE_$competitionId"
                    , "string", context?.getPackageName())
                // A missing resource yields an empty message instead of a lookup exception.
                val message = if (msgId == 0) "" else getString(msgId)
                dialog.setMessage(message)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.goal_alert_understood)) { _, _ ->
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    private fun showSavedSnackbar() {
        Snackbar.make(binding.snackbarContainer, R.string.goal_alert_your_club_are_saved, Snackbar.LENGTH_LONG).show()
    }

    private fun trackScreenView() {
        // Called from onCreate, so the screen is tracked once per fragment creation, not on every
        // resume.
        Analytics.Tracker.track("screen_info", bundleOf(
            "page_type" to "other",
            "page_screen_name" to "instellingen/goalalert",
            "page_navpath" to "|instellingen|goalalert",
            "page_category" to "instellingen"
        ))
    }
}
