package competitions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritefen.R
import com.pritefen.goalalert.GoalAlertViewModel
import com.pritefen.goalalert.model.SelectableCompetition

/**
 * The goal alert's competitions, one row each: its name, the teams picked in it, and a switch
 * that is on while it has picked teams. Flipping the switch reports the competition and the
 * switch's new state; the row shows the saved state again until a save changes it.
 */
class GoalAlertCompetitionAdapter(
    private val viewModel: GoalAlertViewModel,
    resources: Resources,
    private val onToggled: (competitionId: String, isToggledOn: Boolean) -> Unit
) : RecyclerView.Adapter<GoalAlertCompetitionAdapter.CompetitionViewHolder>() {

    private var selections: List<SelectableCompetition> = emptyList()

    fun setSelections(selections: List<SelectableCompetition>) {
        this.selections = selections
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = selections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompetitionViewHolder =
        CompetitionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.goal_alert_competition_item, parent, false))

    override fun onBindViewHolder(holder: CompetitionViewHolder, position: Int) {
        val selection = selections[position]
        val competitionId = selection.competition.competitionId
        holder.name.text = selection.competition.competitionName
        val pickedTeams = viewModel.getSelectableTeams(competitionId).filter { it.isChecked }.map { it.team.name }
        holder.selectedTeams.text = pickedTeams.joinToString(", ")
        holder.selectedTeams.visibility = if (selection.hasDataToDisplay) View.VISIBLE else View.GONE
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = selection.hasDataToDisplay
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            onToggled(competitionId, isChecked)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    class CompetitionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.competitionName)
        val selectedTeams: TextView = view.findViewById(R.id.selectedTeams)
        val switch: SwitchCompat = view.findViewById(R.id.competitionSwitch)
    }
}
