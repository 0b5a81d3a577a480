/*
 * Shows the selectable teams of one competition and saves the user's goal alert choices for it.
 * The competition id comes from the fragment arguments, and the team list and selection state live
 * in a GoalAlertViewModel scoped to the activity. The save button tracks the view model's
 * changed-selection LiveData. Saving needs a logged-in user; otherwise, and when leaving with
 * unsaved changes, a dialog destination is shown. The dialog's outcome comes back as a pending
 * action in the view model, which the destination listener reads and acts on once the navigation
 * changes.
 */
package com.pritefen.goalalert.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.SelectableTeamAdapter
import analytics.Analytics
import be.pellatix.android.news.mobilead.R
import com.drasalor.auth.authentication.LoginActivity
import com.pritefen.databinding.GoalAlertsFragmentTeamPickerBinding
import com.pritefen.goalalert.GoalAlertAction
import com.pritefen.goalalert.GoalAlertViewModel
import com.pritefen.goalalert.model.Competition
import com.pritefen.goalalert.model.SelectableTeam
import app.text.viewBinding
import auth.AuthRepository

class GoalAlertSettingsTeamPickerFragment :
    Fragment(R.layout.goal_alerts_fragment_team_picker) {
    private val binding by viewBinding(GoalAlertsFragmentTeamPickerBinding::bind)
    /**
     * Read under the same key that newArguments writes; without that argument the id is an empty
     * string.
     */
    private val competitionId: String by lazy {
        arguments?.getString("competition_id") ?: ""
    }
    /**
     * Lazy, so the view model is first reached after the fragment is attached. The same list
     * instance goes to the adapter and to each saveChanges call.
     */
    private val teams by lazy {
        viewModel.getSelectableTeams(competitionId)
    }
    /**
     * Scoped to the host activity rather than this fragment, so selection state and the pending
     * action outlive this fragment's navigation to the dialog destination and back.
     */
    private val viewModel: GoalAlertViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(GoalAlertViewModel::class.java)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. The result itself is ignored; the login state is checked again, and
     * changes are saved only if login succeeded.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (AuthRepository.isLoggedIn()) {
            saveChanges(teams, competitionId)
        }
    }

    private val navListener: NavController.OnDestinationChangedListener =
        object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // getAndSet resets the action to NONE while reading it, so each action runs once
                // even though this listener fires on every destination change, including the move
                // to the dialog itself. DISMISS pops back to the competitions destination and
                // keeps that destination on the stack.
                when (viewModel.getPendingAction().getAndSet(GoalAlertAction.NONE)) {
                    GoalAlertAction.LOGIN -> loginLauncher.launch(Intent(requireContext(), LoginActivity::class.java))
                    GoalAlertAction.DISMISS -> {
                        findNavController().popBackStack(R.id.goal_alert_competitions, false)
                    }
                    GoalAlertAction.SAVE -> saveChanges(teams, competitionId)
                    else -> {
                        // no-op
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add in onViewCreated, so a re-created view does not leave an earlier
        // listener still registered.
        findNavController().removeOnDestinationChangedListener(navListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the same handleBack as the system back press, but the super
        // result is still returned.
        if (item.itemId == android.R.id.home) {
            handleBack()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Register for navigation results from dialog
        findNavController().addOnDestinationChangedListener(navListener)
        // Respond to system back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handleBack() }

        val layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(context, layoutManager.orientation).apply {
                // The custom divider is set only when the drawable resolves; otherwise the
                // decoration keeps its default divider.
                val divider = ContextCompat.getDrawable(requireContext(), R.drawable.push_divider)
                if (divider != null) {
                    setDrawable(divider)
                }
            }

        // When the competition is null, no screen view is tracked, the action bar title is null
        // and the ongoing-round indicator stays hidden.
        val competition: Competition? = viewModel.getCompetition(competitionId)
        val competitionName = competition?.competitionName
        competitionName?.let {
            trackScreenView(it)
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        viewModel.isAnySelectionUpdated().observe(viewLifecycleOwner) {
            binding.saveButton.isEnabled = it
        }

        binding.saveButton.setOnClickListener {
            // A logged-out user gets the login-required dialog. The choice made there comes back
            // through navListener, and the login result through loginLauncher.
            if (AuthRepository.isLoggedIn()) {
                saveChanges(teams, competitionId)
            } else {
                findNavController().navigate(
                    R.id.action_to_teams_selection_dialog_fragment,
                    bundleOf(
                        "description" to R.string.goal_alert_login_dialog_login_required,
                        "action" to R.string.goal_alert_login_dialog_login,
                        "title" to R.string.GoalAlert_general_title
                    )
                )
            }
        }

        binding.teamsList.apply {
            this.layoutManager = layoutManager
            // The adapter calls back with an Int, which showLimitDialog maps to a message.
            adapter = SelectableTeamAdapter(competitionId, teams, viewModel) {
                showLimitDialog(it)
            }
            addItemDecoration(dividerItemDecoration)
        }

        (activity as AppCompatActivity).supportActionBar?.apply {
            title = competition?.competitionName
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val competitionHasOngoingGame = competition?.onGoingRound ?: false
        binding.ongoingRoundIndicator.isVisible = competitionHasOngoingGame
    }

    /**
     * Shown by handleBack when changes are unsaved and nobody is logged in.
     */
    private fun showSettingsLostDialog() {
        findNavController().navigate(
            R.id.action_to_teams_selection_dialog_fragment,
            bundleOf(
                "description" to R.string.goal_alert_login_dialog_setting_will_be_lost_description,
                "action" to R.string.goal_alert_login_dialog_login,
                "title" to R.string.GoalAlert_general_title
            )
        )
    }

    private fun showSaveDialog() {
        findNavController().navigate(
            R.id.action_to_teams_selection_dialog_fragment,
            bundleOf(
                "description" to R.string.goal_alert_login_dialog_click_on_save,
                "action" to R.string.goalAlert_save,
                "title" to R.string.GoalAlert_general_title
            )
        )
    }

    private fun showLimitDialog(position: Int) {
        // For example, 1 gives the four-team limit texts, 2 the club selection texts, and any
        // other value, such as 0 or 3, the top-teams limit texts.
        val (title, description) = when (position) {
            1 -> R.string.goal_alert_4_teams_limit_exceeded_title to R.string.goal_alert_4_teams_limit_exceeded_description
            2 -> R.string.goalAlert_club_selection_title to R.string.goalAlert_club_selection_description
            else -> R.string.goal_alert_top_teams_limit_exceeded_title to R.string.goal_alert_top_teams_limit_exceeded_description
        }
        // The positive button only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(R.string.goal_alert_understood) { _, _ -> }
            .show()
    }

    private fun trackScreenView(competitionName: String) {
        // For a competition named X, the screen name becomes "instellingen/goalalert/X".
        Analytics.Tracker.trackEvent("screen_info", bundleOf(
            "page_type" to "other",
            "page_screen_name" to "instellingen/goalalert/$competitionName",
            "page_navpath" to "|instellingen|goalalert|competition",
            "page_category" to "instellingen"
        ))
    }

    private fun saveChanges(
        list: List<SelectableTeam>,
        competitionId: String
    ) {
        val context = requireContext()
        viewModel.saveTeams(context, list, competitionId)
        // The screen closes as soon as saveTeams returns.
        findNavController().popBackStack()
    }


    private fun handleBack() {
        // A null value counts as unchanged, so the screen simply closes. With changes, a
        // logged-out user sees the settings-lost dialog and a logged-in user sees the save dialog.
        if (viewModel.isAnySelectionUpdated().value != true) {
            findNavController().popBackStack()
        } else if (!AuthRepository.isLoggedIn()) {
            showSettingsLostDialog()
        } else if (viewModel.isAnySelectionUpdated().value == true) {
            showSaveDialog()
        }
        // else: no-op
    }

    companion object {
        /**
         * Builds the arguments this fragment reads its competition id from.
         */
        fun newArguments(competitionId: String): Bundle =
            bundleOf("competition_id" to competitionId)
    }
}
