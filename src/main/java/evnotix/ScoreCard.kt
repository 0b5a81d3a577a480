package evnotix

/**
 * Holds one match's display data: both teams, the score, the timestamp, a live flag and an
 * optional detail link.
 */
data class ScoreCard(
    val id: String,
    val detailUrl: String?,
    val timestamp: String,
    val score: String,
    val home: TeamSummary,
    val visitor: TeamSummary,
    val ongoing: Boolean,
    val tiebreaker: String
)
