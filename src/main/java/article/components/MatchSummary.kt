/*
 * Renders a football match summary card: two team columns (abbreviation and logo) flank the two
 * score boxes and a timestamp, with each side's goal scorers listed below. RenderMatchSummary
 * turns the teaser item into an initial score card through the view model. While that card is
 * marked ongoing, it asks the view model for updates every 30 seconds. It then redraws from the
 * first score card in the view model's state, whenever there is one. parseScore splits the card's
 * score text into the home and visitor values shown in the two ScoreBox calls.
 */
package article.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.defaultFont as defaultFontFamily
import app.sports.ui.ScoreBox
import app.sports.ui.Timestamp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvafen.core.model.data.GameTeaserItem
import com.zenvafen.core.model.data.Goal
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import evnotix.EvnoTixViewModel
import evnotix.ScoreCard
import evnotix.TeamSummary
import com.pritefen.R

/**
 * A null team still draws the column, with an empty abbreviation, a null logo and an empty content
 * description.
 */
@Composable
private fun ShowTeam(
    modifier: Modifier,
    team: TeamSummary?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = team?.abbreviation ?: "",
            style = TextStyle(
                color = colorResource(id = R.color.primary_text_default_material_light),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(defaultFontFamily()),
            ),
        )

        RenderLogo(logo = team?.logo, fullName = team?.fullName ?: "")
    }
}

@Composable
private fun ShowGoal(
    goal: Goal
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Player name and minutes sit side by side, 5 dp apart; a null name or null minutes shows
        // as empty text.
        Text(
            text = goal.playerName ?: "",
            style = TextStyle(
                color = colorResource(id = R.color.primary_text_default_material_light),
                fontSize = 12.sp,
                lineHeight = 14.sp
            ),
        )
        // Minutes are joined with single spaces, so a list holding 12 and 45 shows as "12 45".
        Text(
            text = goal.minutes?.joinToString(" ") ?: "",
            style = TextStyle(
                color = colorResource(id = R.color.primary_text_default_material_light),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 14.sp
            ),
        )
    }
}

@Composable
private fun ShowGoals(
    modifier: Modifier,
    homeGoals: List<Goal>?,
    visitorGoals: List<Goal>?
) {
    // SpaceBetween pins the home scorers to the left edge and the visitor scorers to the right; a
    // null list leaves its column empty.
    Row(
        modifier = modifier
            .padding(top = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            homeGoals?.forEach { goal ->
                ShowGoal(goal = goal)
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            visitorGoals?.forEach { goal ->
                ShowGoal(goal = goal)
            }
        }

    }
}

@Composable
fun RenderLogo(
    logo: String?,
    fullName: String
) {
    Box(
        modifier = Modifier
            .padding(top = 15.dp)
            .height(50.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The placeholder drawable shows until the logo loads; fullName doubles as the image's
        // accessibility description.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(logo)
            .placeholder(R.drawable.default_logo)
            .build()
        AsyncImage(
            model = imageRequest,
            contentDescription = fullName,
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun RenderMatchSummary(
    gameTeaserItem: GameTeaserItem?,
    modifier: Modifier = Modifier
) {
    // Returning here, before the view model is fetched, draws nothing and starts no polling for a
    // missing item.
    if (gameTeaserItem == null) return

    val evnoTixViewModel: EvnoTixViewModel = viewModel()
    val summary = evnoTixViewModel.mapSummary(gameTeaserItem).first()
    // remember keeps the first-composition summary as the starting card, so later recompositions
    // do not reset it to a freshly mapped summary.
    val card = remember { mutableStateOf(summary) }

    // Poll for live updates every 30 seconds while the match is ongoing.
    LaunchedEffect(Unit) {
        // The loop tests ongoing on the summary captured when the effect first ran, so a summary
        // that starts not ongoing never sends a request. Keying on Unit keeps one loop per
        // composition instead of restarting it on recomposition.
        while (isActive && summary.ongoing) {
            // The request map holds one entry, this match's id mapped to its detail URL.
            val summaries = hashMapOf(summary.id to summary.detailUrl)
            evnoTixViewModel.requestUpdates(summary.id, summaries)
            delay(30_000)
        }
    }

    val state by evnoTixViewModel.state.collectAsState()
    // On every recomposition, the first score card in the view model's state, if any, replaces the
    // displayed card; an empty list leaves the last card in place.
    state.scoreCards.firstOrNull()?.also {
        card.value = it
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier
                .padding(15.dp)
                .widthIn(0.dp, 400.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val scores = parseScore(card.value.score)
            // The caller's modifier applies to this inner row and to the goals row, not to the
            // outer centring Row.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) on both team columns splits the width left over after the fixed 50 dp
                // score boxes and the timestamp equally between the teams.
                ShowTeam(
                    modifier = Modifier.weight(1f),
                    team = card.value.home
                )
                ScoreBox(
                    modifier = Modifier.size(50.dp),
                    score = scores.first,
                    lastScored = card.value.home.lastScored
                )
                Timestamp(text = card.value.timestamp, tiebreaker = card.value.tiebreaker)
                ScoreBox(
                    modifier = Modifier.size(50.dp),
                    score = scores.second,
                    lastScored = card.value.visitor.lastScored
                )
                ShowTeam(
                    modifier = Modifier.weight(1f),
                    team = card.value.visitor
                )
            }
            ShowGoals(modifier, card.value.home.goals, card.value.visitor.goals)
        }
    }
}

@Composable
private fun parseScore(score: String): Pair<String, String> {
    // "2-1" yields ("2", "1"); "2-1-0" splits into three parts and "" has no dash, so both fall
    // through to ("-", "-"); a lone "-" splits into two empty strings and yields ("", "").
    if (score.contains("-")) {
        val scores = score.split("-")
        if (scores.size == 2) {
            return Pair(scores[0], scores[1])
        }
    }

    return Pair("-", "-")
}
