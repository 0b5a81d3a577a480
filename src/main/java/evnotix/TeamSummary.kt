/*
 * Holds one side of a match: display names, logo URL, that side's score as text, a last-scored
 * flag and its goals; toString labels it "Team".
 */
package evnotix

import com.zenvafen.core.model.data.Goal

data class TeamSummary(
    val abbreviation: String,
    val fullName: String,
    val logo: String?,
    val score: String,
    val lastScored: Boolean,
    val goals: List<Goal>,
) {
    override fun toString(): String =
        "Team(abbreviation=" + abbreviation + ", fullName=" + fullName + ", logo=" + logo + ", score=" + score +
            ", lastScored=" + lastScored + ", goals=" + goals + ")"
}
