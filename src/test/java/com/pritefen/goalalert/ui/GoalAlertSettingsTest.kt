/*
 * Drives the goal alert settings flow in Robolectric, from a saved configuration to a login
 * prompt. A config with one competition and two teams is saved to the shared ConfigCache, then the
 * settings activity is opened on its goal alert intent. The test goes from the competition list to
 * the team picker, checks a team and saves. Lists fill and navigations land only after posted work
 * runs, so each step waits on the main looper for the nav host's shown fragment to reach the state
 * it needs. With no login set up, saving brings up a dialog whose button starts the login activity
 * for a result.
 */
package com.pritefen.goalalert.ui

import android.app.Application
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drasalor.auth.authentication.LoginActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.settings.SettingsActivity
import config.ConfigCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil
import testutil.textViews

/**
 * The goal alert's settings as the settings screen opens them: the competitions of the app's
 * configuration, a competition's team picker, and a save that asks a logged-out reader to log in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class GoalAlertSettingsTest {

    @Test
    fun aLoggedOutReaderWhoPicksATeamIsAskedToLogInBeforeItIsSaved() {
        // The config is saved before the activity starts, because the competition list is read
        // from ConfigCache. The two teams give the picker exactly two rows, which the wait further
        // down counts on.
        ConfigCache.getOrCreate().saveConfig("""{"pushConfig": {"goalAlert": {"competitions": [
            {"competitionId": "ere", "competitionName": "Eredivisie", "onGoingRound": true, "logo": "", "teams": [
                {"teamId": "1", "name": "Ajax", "logo": "", "categoryId": "c1"},
                {"teamId": "2", "name": "PSV", "logo": "", "categoryId": "c2"}]}]}}}""")
        val application = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createGoalAlertIntent(application))
            .setup().get()
        val navController = Navigation.findNavController(activity, R.id.host_settings_fragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.host_settings_fragment) as NavHostFragment
        // Looks up the nav host's primary fragment on every call, so after a navigation it returns
        // the new destination's view and not the one that was shown before.
        fun shownView() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        // The safe call and the zero default keep the wait going while the shown fragment has not
        // yet inflated or filled its recycler view.
        idleMainLooperUntil { (shownView().findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0 }
        val competition = shownView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        assertTrue("Eredivisie" in textViews(competition))
        competition.findViewById<SwitchCompat>(R.id.competitionSwitch).performClick()
        idleMainLooperUntil { navController.currentDestination?.id == R.id.goal_alert_team_picker }
        // Turning the competition on must not bring up a dialog; the login prompt is expected only
        // after saving.
        assertNull(ShadowDialog.getLatestDialog())

        idleMainLooperUntil { shownView().findViewById<RecyclerView>(R.id.teamsList)?.childCount == 2 }
        val picker = shownView()
        val save = picker.findViewById<Button>(R.id.saveButton)
        // With no team checked the save button stays disabled, and checking PSV is enough to
        // enable it.
        assertFalse(save.isEnabled)
        (textViews(picker)["PSV"] as CheckBox).performClick()
        assertTrue(save.isEnabled)

        save.performClick()
        // The dialog fragment is added to the host's child fragment manager; waiting for its view
        // keeps the description from being read before it is created.
        idleMainLooperUntil { host.childFragmentManager.fragments.any { it is GoalAlertDialogFragment && it.view != null } }
        val dialog = host.childFragmentManager.fragments.filterIsInstance<GoalAlertDialogFragment>().single().requireView()
        assertEquals(application.getString(R.string.goal_alert_login_dialog_login_required), dialog.findViewById<android.widget.TextView>(R.id.description).text.toString())
        dialog.findViewById<Button>(R.id.action_button).performClick()

        // Tapping the login action leaves the picker as the current destination and starts
        // LoginActivity for a result from the settings activity.
        idleMainLooperUntil { navController.currentDestination?.id == R.id.goal_alert_team_picker }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult?.intent?.component?.className)
    }
}
