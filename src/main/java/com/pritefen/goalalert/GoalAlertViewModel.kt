package com.pritefen.goalalert

import androidx.lifecycle.ViewModel
import com.pritefen.goalalert.model.Competition

/**
 * The goal alert's competitions and the teams that the reader picked, by their push categories.
 */
class GoalAlertViewModel : ViewModel() {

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
