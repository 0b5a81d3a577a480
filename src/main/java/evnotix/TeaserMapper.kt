/*
 * Turns a list of GameTeaserItem, whose fields may all be null, into ScoreCard values. Missing
 * text becomes "", missing flags become false, and missing goal lists become empty. The combined
 * score string is split into one score per team.
 */
package evnotix

import com.zenvafen.core.model.data.GameTeaserItem

class TeaserMapper() {
    /**
     * "2-1" gives ("2", "1"); "", "3" and "1-2-3" all give ("-", "-"). The parts are not trimmed,
     * so "2 - 1" gives ("2 ", " 1").
     */
    private fun parseScore(score: String): Pair<String, String> {
        if (score.contains("-")) {
            val scores = score.split("-")
            if (scores.size == 2) {
                return Pair(scores[0], scores[1])
            }
        }
        return Pair("-", "-")
    }

    fun toTeasers(teasers: List<GameTeaserItem>): List<ScoreCard> {
        return teasers.map {
            // A null score becomes "", which parses to ("-", "-"), while ScoreCard.score still
            // keeps the raw string.
            val score = parseScore(it.score ?: "")
            // map keeps the input order, with one card per item. A null logo is stored as "" even
            // though TeamSummary allows null.
            ScoreCard(
                timestamp = it.timestamp ?: "",
                id = it.id ?: "",
                detailUrl = it.detailUrl ?: "",
                score = it.score ?: "",
                ongoing = it.ongoing ?: false,
                tiebreaker = it.tiebreaker ?: "",
                home = TeamSummary(
                    abbreviation = it.home?.name ?: "",
                    fullName = it.home?.fullName ?: "",
                    logo = it.home?.logo ?: "",
                    score = score.first,
                    lastScored = it.home?.lastScored ?: false,
                    goals = it.home?.goals ?: emptyList()
                ),
                visitor = TeamSummary(
                    abbreviation = it.visitor?.name ?: "",
                    fullName = it.visitor?.fullName ?: "",
                    logo = it.visitor?.logo ?: "",
                    score = score.second,
                    lastScored = it.visitor?.lastScored ?: false,
                    goals = it.visitor?.goals ?: emptyList()
                )
            )
        }
    }
}
