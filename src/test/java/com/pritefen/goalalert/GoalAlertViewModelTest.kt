/*
 * Builds a goal-alert selection storage on secure preferences and a config repository whose source
 * returns fixed JSON. The JSON has two competitions: "ere" with categories c1 and c2, and "kkd"
 * with c3. The test starts with c1 and c3 picked, changes the "ere" picks to c2 only, and saves.
 * It then checks the stored set becomes c2 and c3, notifications turn on, the saved flag is set,
 * and the update flag clears. It also checks that exactly one subscription work item is queued
 * under the worker's class name.
 */
package com.pritefen.goalalert

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.pritefen.dynamicconfig.DynamicConfigSource
import com.pritefen.goalalert.sync.GoalAlertRemoteHandler.GoalAlertSubscriptionWorker
import config.AppConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.SecurePreferenceStorage
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalAlertViewModelTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each team's `categoryId` is what the selection storage keeps, not the team id.
     */
    private val config = """{"pushConfig": {"goalAlert": {"competitions": [
        {"competitionId": "ere", "competitionName": "Eredivisie", "onGoingRound": false, "logo": "", "teams": [
            {"teamId": "1", "name": "Ajax", "logo": "", "categoryId": "c1"},
            {"teamId": "2", "name": "PSV", "logo": "", "categoryId": "c2"}]},
        {"competitionId": "kkd", "competitionName": "Keuken Kampioen Divisie", "onGoingRound": true, "logo": "", "teams": [
            {"teamId": "3", "name": "Roda JC", "logo": "", "categoryId": "c3"}]}]}}}"""
    private val selection = GoalAlertSelectionLocalStorage(
        SecurePreferenceStorage(GoalAlertSelectionLocalStorage.PERSISTENT_SECURE_STORAGE_LOCATION, application),
        AppConfigRepository(object : DynamicConfigSource {
            override suspend fun fetchConfig(): String = config
        })
    )
    private val notifications = GoalAlertNotificationsStateStorage(application)

    @Test
    fun savingACompetitionsTeamsKeepsTheOtherCompetitionsPicksAndSubscribesThemAll() {
        WorkManagerTestInitHelper.initializeTestWorkManager(application)
        // Picks Ajax (c1) in "ere" and Roda JC (c3) in "kkd".
        selection.saveSelectedTeamsCategoriesIds(listOf("c1", "c3"))
        val viewModel = GoalAlertViewModel(selection, notifications)
        val competitions = viewModel.getSelectedCompetitionsAndTeams()
        // The competitions load asynchronously, so the main looper runs until the value arrives.
        idleMainLooperUntil { competitions.value != null }
        assertEquals(listOf(true, true), competitions.value!!.map { it.hasDataToDisplay })
        assertFalse(notifications.isEnabled())

        val teams = viewModel.getSelectableTeams("ere")
        // From the stored c1, Ajax is checked and PSV is not.
        assertEquals(listOf(true, false), teams.map { it.isChecked })
        teams[0].isChecked = false
        teams[1].isChecked = true
        // Reporting the changed teams makes `isAnySelectionUpdated` true until they are saved.
        viewModel.onTeamsChanged(teams)
        assertEquals(true, viewModel.isAnySelectionUpdated().value)

        viewModel.saveTeams(application, teams, "ere")
        // Runs what the save posted to the main looper, so the checks below see its results.
        shadowOf(Looper.getMainLooper()).idle()

        // The save replaces only the "ere" picks: c1 is dropped, c2 added, and c3 from "kkd" is
        // kept.
        assertEquals(setOf("c2", "c3"), selection.getSelectedTeamsCategoriesIds())
        assertTrue(notifications.isEnabled())
        assertTrue(viewModel.savedFlag.get())
        assertEquals(false, viewModel.isAnySelectionUpdated().value)
        // `mapToSelections` turns the competitions and the stored ids into maps whose "name" is
        // each picked team, here PSV and Roda JC.
        assertEquals(
            listOf("PSV", "Roda JC"),
            GoalAlertViewModel.mapToSelections(competitions.value!!.map { it.competition }, selection.getSelectedTeamsCategoriesIds())
                .map { it["name"] }
        )
        // The subscription work is tagged with the worker's class name; exactly one item is
        // expected after the save.
        val work = WorkManager.getInstance(application).getWorkInfosByTag(GoalAlertSubscriptionWorker::class.java.name).get()
        assertEquals(1, work.size)
    }
}
