package evnotix

import com.zenvafen.core.model.data.GameTeaserItem

class TeaserMapper() {
    /**
     * Splits at the hyphen, so "2-1" gives ("2", "1"). Parts are not trimmed: "2 - 1" gives ("2 ",
     * " 1"). No hyphen, or more than one, gives ("-", "-"). A lone "-" gives two empty strings.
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

    /**
     * Returns one card per item, in the same order. Missing values become "", false or an empty
     * list, so logo is never null here.
     */
    fun toTeasers(teasers: List<GameTeaserItem>): List<ScoreCard> {
        return teasers.map {
            val score = parseScore(it.e() ?: "")
            ScoreCard(
                timestamp = it.c() ?: "",
                id = it.a(),
                detailUrl = it.g() ?: "",
                tiebreaker = it.d() ?: false,
                date = it.e() ?: "",
                competition = it.f() ?: "",
                home = TeamSummary(
                    abbreviation = it.b()?.e() ?: "",
                    fullName = it.b()?.a() ?: "",
                    logo = it.b()?.d() ?: "",
                    score = score.first,
                    lastScored = it.b()?.c() ?: false,
                    goals = it.b()?.b() ?: emptyList()
                ),
                visitor = TeamSummary(
                    abbreviation = it.h()?.e() ?: "",
                    fullName = it.h()?.a() ?: "",
                    logo = it.h()?.d() ?: "",
                    score = score.second,
                    lastScored = it.h()?.c() ?: false,
                    goals = it.h()?.b() ?: emptyList()
                )
            )
        }
    }
}
