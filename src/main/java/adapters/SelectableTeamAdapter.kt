package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pritefen.R
import com.pritefen.goalalert.GoalAlertViewModel
import com.pritefen.goalalert.model.SelectableTeam

/**
 * The teams of one competition, each with a check box. A reader picks at most
 * [MAX_SELECTED_TEAMS] teams: a further pick is undone and reported as the four-team limit (1).
 * Each change goes to the view model, which tells whether the picks differ from the saved ones.
 */
class SelectableTeamAdapter(
    competitionId: String,
    private val teams: List<SelectableTeam>,
    private val viewModel: GoalAlertViewModel,
    private val onLimitReached: (Int) -> Unit
) : RecyclerView.Adapter<SelectableTeamAdapter.TeamViewHolder>() {

    override fun getItemCount(): Int = teams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder =
        TeamViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.goal_alert_team_item, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        val selectable = teams[position]
        holder.checkBox.text = selectable.team.name
        holder.checkBox.isEnabled = selectable.isEnabled
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectable.isChecked
        holder.checkBox.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked && teams.count { it.isChecked } >= MAX_SELECTED_TEAMS) {
                view.isChecked = false
                onLimitReached(FOUR_TEAMS_LIMIT)
                return@setOnCheckedChangeListener
            }
            selectable.isChecked = isChecked
            viewModel.onTeamsChanged(teams)
        }
    }

    class TeamViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    companion object {
        const val MAX_SELECTED_TEAMS = 4
        private const val FOUR_TEAMS_LIMIT = 1
    }
}
