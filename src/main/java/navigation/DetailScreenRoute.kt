package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The goal alert's overview of one match's goals: a React Native screen for the match's id. */
object DetailScreenRoute {
    fun create(matchId: String): Fragment =
        ReactContainerFragment.create("GoalAlertMatchGoalOverview", bundleOf("matchId" to matchId))
}
