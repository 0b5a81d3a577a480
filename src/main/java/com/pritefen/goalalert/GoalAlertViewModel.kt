package com.pritefen.goalalert

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritefen.goalalert.model.Competition
import com.pritefen.goalalert.model.SelectableCompetition
import com.pritefen.goalalert.model.SelectableTeam
import com.pritefen.goalalert.sync.GoalAlertRemoteHandler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The goal alert's competitions and the teams that the reader picked, by their push categories.
 * The settings screens of one activity share it.
 */
class GoalAlertViewModel(
    private val selectionStorage: GoalAlertSelectionLocalStorage = GoalAlertSelectionLocalStorage(),
    private val notificationsStateStorage: GoalAlertNotificationsStateStorage = GoalAlertNotificationsStateStorage(),
    private val remoteHandler: GoalAlertRemoteHandler = GoalAlertRemoteHandler()
) : ViewModel() {

    private val disposables = CompositeDisposable()
    @Volatile
    private var competitions: List<Competition> = emptyList()
    private val selections = MutableLiveData<List<SelectableCompetition>>()
    private val selectionUpdated = MutableLiveData(false)

    /** Set by a save, cleared by the screen that shows it. */
    @JvmField
    val savedFlag = AtomicBoolean(false)

    /** What the reader chose in the dialog, for the team picker to carry out. */
    @JvmField
    val pendingAction = AtomicReference(GoalAlertAction.NONE)

    fun getPendingAction(): AtomicReference<GoalAlertAction> = pendingAction

    fun isAnySelectionUpdated(): LiveData<Boolean> = selectionUpdated

    /** Loads the competitions of the app's configuration, each marked when the reader picked one of its teams. */
    fun getSelectedCompetitionsAndTeams(): LiveData<List<SelectableCompetition>> {
        disposables.add(
            selectionStorage.loadCompetitions()
                .subscribe({ loaded ->
                    competitions = loaded
                    publishSelections()
                }, { selections.postValue(emptyList()) })
        )
        return selections
    }

    fun getCompetition(competitionId: String): Competition? =
        competitions.firstOrNull { it.competitionId == competitionId }

    /** The teams of a competition, the picked ones checked. */
    fun getSelectableTeams(competitionId: String): List<SelectableTeam> {
        val selected = selectionStorage.getSelectedTeamsCategoriesIds()
        return getCompetition(competitionId)?.teams.orEmpty().map { SelectableTeam(it, isChecked = it.categoryId in selected) }
    }

    /** Tells whether the checked teams of a competition differ from the ones saved. */
    fun onTeamsChanged(teams: List<SelectableTeam>) {
        val selected = selectionStorage.getSelectedTeamsCategoriesIds()
        selectionUpdated.value = teams.any { it.isChecked != (it.team.categoryId in selected) }
    }

    /**
     * Keeps the checked teams of the competition beside the other competitions' picks, and
     * subscribes the device to their push categories.
     */
    fun saveTeams(context: Context, teams: List<SelectableTeam>, competitionId: String) {
        val otherCategories = getCompetition(competitionId)?.teams.orEmpty().map { it.categoryId }.toSet()
        val categories = selectionStorage.getSelectedTeamsCategoriesIds().filterNot { it in otherCategories } +
            teams.filter { it.isChecked }.map { it.team.categoryId }
        selectionStorage.saveSelectedTeamsCategoriesIds(categories)
        remoteHandler.enqueueSubscription(categories, context)
        notificationsStateStorage.setEnabled(categories.isNotEmpty())
        savedFlag.set(true)
        selectionUpdated.value = false
        publishSelections()
    }

    private fun publishSelections() {
        val selected = selectionStorage.getSelectedTeamsCategoriesIds()
        selections.postValue(competitions.map { competition ->
            SelectableCompetition(competition, competition.teams.any { it.categoryId in selected })
        })
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /**
         * The picked teams, competition by competition: each a map of the team's and its
         * competition's fields, as React Native reads them.
         */
        fun mapToSelections(competitions: List<Competition>, selectedCategoryIds: Set<String>): List<Map<String, Any>> =
            competitions.flatMap { competition ->
                competition.teams
                    .filter { it.categoryId in selectedCategoryIds }
                    .map { team ->
                        mapOf(
                            "competitionId" to competition.competitionId,
                            "competitionName" to competition.competitionName,
                            "teamId" to team.teamId,
                            "name" to team.name,
                            "logo" to team.logo,
                            "categoryId" to team.categoryId
                        )
                    }
            }
    }
}
