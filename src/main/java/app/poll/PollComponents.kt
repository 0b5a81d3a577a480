/*
 * Renders a poll card in Jetpack Compose: a blue header with a slanted icon tab, the poll title,
 * and then either a voting form or a results view. Poll connects the card to a PollViewModel built
 * from the initial poll and a repository over the voted-poll DAO, collects its state and passes
 * three callbacks down. PollCompose and its private screens hold no state of their own: they draw
 * from PollUiState and report option picks, vote presses and screen switches through callbacks, so
 * the ViewModel owns every change. The body shown depends on uiState.isVoteScreen, and the two
 * screens swap by calling showScreen with a PollScreen value.
 */
package app.poll

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.buttonStyle
import app.ui.components.Button
import app.ui.components.ButtonState
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.Option
import com.dallania.module.network.model.Poll
import com.pritefen.db.AppDatabase
import kotlin.math.tan

// Header tab shape with a slanted right edge
private val pollShape = GenericShape { size, _ ->
    val angle = 0.3490658503988659 // 20 degrees
    // w is how far the slanted edge moves inward over the full height, computed as height times
    // tan of the angle, so a 40-pixel-tall tab gets a w of about 14.6 pixels.
    val w = (size.height * tan(angle)).toFloat()
    moveTo(0f, size.height)
    lineTo(0f, 0f)
    lineTo(size.width, 0f)
    // The right edge runs from the top-right corner down and inward by w, which gives the slant;
    // the path then runs along the bottom and closes back at the bottom-left start point.
    lineTo(size.width - w, size.height)
    lineTo(w, size.height)
}

/**
 * Stateful entry point that finds or creates the ViewModel for this poll and hands its state to
 * the stateless PollCompose.
 */
@Composable
fun Poll(
    initialPoll: Poll
) {
    // Database and repository are fetched on every recomposition, but the factory below only runs
    // when no ViewModel exists yet for this key, so only the repository from that first run
    // reaches the ViewModel.
    val database = AppDatabase.getDatabase(LocalContext.current)
    val pollRepository = PollRepositoryImpl(database.votedPollDao)
    // Keying by poll id gives each poll its own ViewModel within the same owner, so several poll
    // cards on one screen keep separate selections and screens.
    val viewModel = viewModel<PollViewModel>(
        key = initialPoll.id,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>
            ): T {
                // The cast to T is unchecked; it holds because this factory is only asked for the
                // PollViewModel type requested above.
                return PollViewModel(
                    default = initialPoll,
                    pollRepository = pollRepository
                ) as T
            }
        }
    )
    // collectAsState subscribes to the ViewModel's state and recomposes this function each time a
    // new PollUiState is emitted; .value reads the current snapshot.
    val uiState = viewModel.state.collectAsState().value

    // Each callback forwards straight to one ViewModel method, so the UI below never changes state
    // itself.
    PollCompose(
        uiState = uiState,
        onItemSelected = { viewModel.setSelectedOption(it) },
        vote = { viewModel.vote() },
        showScreen = { viewModel.setScreen(it) }
    )
}

/**
 * Stateless poll card; it can be driven by any PollUiState, which makes it usable without a
 * ViewModel.
 */
@Composable
fun PollCompose(
    uiState: PollUiState,
    onItemSelected: (String) -> Unit,
    vote: () -> Unit,
    showScreen: (screen: PollScreen) -> Unit
) {
    // SelectionContainer lets the user select and copy the title and option texts inside the card.
    SelectionContainer {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .border(BorderStroke(1.dp, Color.Gray))
                .background(color = colorResource(com.pritefen.R.color.White)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PollHeader()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(
                            com.pritefen.R.color.yellow_100
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The title is centred inside a full-width box on the same pale yellow background
                // the option rows use.
                Text(
                    text = uiState.poll.title.toString(),
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .align(Alignment.Center),
                    style = buttonStyle.copy(
                        fontSize = 21.sp
                    )
                )
            }
            // isVoteScreen picks the body; both branches receive showScreen so each can switch to
            // the other.
            if (uiState.isVoteScreen) VotingScreen(
                uiState = uiState,
                onItemSelected = onItemSelected,
                vote = vote,
                showScreen = showScreen
            ) else VoteResultsScreen(
                uiState = uiState,
                showScreen = showScreen
            )
        }
    }

}

/**
 * Fixed header that reads nothing from the poll; the same blue bar with icon tab and label is
 * drawn for every poll.
 */
@Composable
private fun PollHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                color = colorResource(
                    com.pritefen.R.color.blue_400
                )
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Clipping before the background paints only the slanted shape in the darker blue over the
        // lighter row; the padding applied after it widens the tab so the slant does not cut into
        // the icon.
        Box(
            modifier = Modifier
                .clip(pollShape)
                .background(
                    color = colorResource(
                        com.pritefen.R.color.blue_500
                    )
                )
                .padding(horizontal = 5.dp)
        ) {
            Icon(
                painter = painterResource(com.pritefen.R.drawable.graphic_next_live_event_marquee_pill_leading_icon),
                contentDescription = "poll_header",
                modifier = Modifier.padding(10.dp),
                tint = Color.White
            )
        }
        // The label is uppercased in code rather than read from string resources, so it is not
        // translated.
        Text(
            text = "poll".uppercase(),
            modifier = Modifier.padding(horizontal = 10.dp),
            style = buttonStyle.copy(
                color = Color.White,
                fontSize = 21.sp
            )
        )
    }
}

/**
 * Read-only results view listing each option with its share, followed by the total vote count and,
 * while the poll is not yet voted, a way back to voting.
 */
@Composable
private fun VoteResultsScreen(
    uiState: PollUiState,
    showScreen: (screen: PollScreen) -> Unit
) {
    Box {
        Column {
            // One block is drawn per option, in the order the poll lists them.
            uiState.poll.options.forEach { option ->
                Column(
                    modifier = Modifier
                        .background(
                            color = colorResource(
                                com.pritefen.R.color.yellow_100
                            )
                        )
                        .heightIn(min = 50.dp)
                        .padding(
                            bottom = 10.dp
                        )
                ) {
                    // Shows the option name followed by its percentage, for example Real Madrid
                    // (24%).
                    Text(
                        text = option.label + " (" + option.votesPercent + "%)",
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 5.dp),
                        style = TextStyle(
                            color = colorResource(2131100849),
                            fontSize = 17.sp
                        )
                    )
                    // The percentage is scaled to the 0 to 1 range the progress indicator expects:
                    // 36 becomes 0.36, and a missing percentage draws an empty bar.
                    val progress = (option.votesPercent?.toFloat() ?: 0.0f) / 100
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        color = colorResource(
                            com.pritefen.R.color.orange_500
                        ),
                        trackColor = Color.Gray
                    )
                    Spacer(
                        modifier = Modifier
                            .heightIn(min = 5.dp)
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.Gray,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 10.dp)
            ) {
                // Total votes are shown as the number followed by the localized votes word, for
                // example 92929 votes.
                Text(
                    text = uiState.poll.totalVotes.toString() + " " + stringResource(id = com.pritefen.R.string.votes),
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .align(Alignment.CenterStart),
                    style = TextStyle(
                        color = colorResource(2131100849),
                        fontSize = 17.sp
                    )
                )
                // The change-vote button appears only while isPollVoted is false and sends the
                // user back to the voting screen.
                if (!uiState.isPollVoted) Button(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = stringResource(
                        id = com.pritefen.R.string.change_vote
                    ),
                    variant = ButtonVariant.Secondary,
                    onClick = {
                        showScreen(PollScreen.VOTE_SCREEN)
                    }
                )
            }
        }
    }
}

/**
 * Voting form: one radio row per option, then Cancel and Vote buttons whose enabled state follows
 * the current selection and the poll's voting flag.
 */
@Composable
private fun VotingScreen(
    uiState: PollUiState,
    onItemSelected: (String) -> Unit,
    vote: () -> Unit,
    showScreen: (screen: PollScreen) -> Unit
) {
    Box {
        Column {
            uiState.poll.options.forEachIndexed { _, option ->
                val isCurrentOption = option.value == uiState.selectedOptionValue
                Row(
                    modifier = Modifier
                        .background(
                            color = colorResource(
                                com.pritefen.R.color.yellow_100
                            )
                        )
                        .heightIn(min = 50.dp)
                        .fillMaxWidth()
                        .selectable(
                            selected = isCurrentOption,
                            onClick = {
                                onItemSelected(option.value.orEmpty())
                            }
                        )
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The radio button repeats the row's callback so a tap on the button itself
                    // acts the same as a tap on the row.
                    RadioButton(
                        selected = isCurrentOption,
                        onClick = {
                            onItemSelected(option.value.orEmpty())
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorResource(com.pritefen.R.color.orange_500)
                        )
                    )
                    Text(
                        text = option.label.toString(),
                        style = TextStyle(
                            color = colorResource(2131100849),
                            fontSize = 17.sp
                        )
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.Gray,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                // Cancel leaves the form without voting and switches to the results view.
                Button(
                    modifier = Modifier.align(Alignment.CenterStart),
                    text = stringResource(
                        id = com.pritefen.R.string.cancel
                    ),
                    variant = ButtonVariant.Tertiary,
                    onClick = {
                        showScreen(PollScreen.RESULT_VIEW)
                    }
                )
                Button(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 5.dp)
                        .padding(end = 5.dp),
                    text = stringResource(id = com.pritefen.R.string.vote_summary),
                    variant = ButtonVariant.Primary,
                    state = if (uiState.selectedOptionValue != null && uiState.poll.votingEnabled == true) ButtonState.Default else ButtonState.Disabled,
                    onClick = {
                        vote()
                    }
                )
            }
        }
    }
}

/**
 * Fixed example poll with five options, value strings 5 down to 1 and percentages that drive the
 * result bars, giving PollCompose realistic data without a network response.
 */
private val samplePoll: Poll = Poll(
    id = "",
    title = "Wie wint de Champions Legue?",
    voteUrl = "",
    votingEnabled = true,
    totalVotes = 92929,
    options = listOf(
        Option(label = "Manchester City", value = "5", votesCount = 123, votesPercent = 36),
        Option(label = "Bayer Munich", value = "4", votesCount = 222, votesPercent = 34),
        Option(label = "Real Madrid", value = "3", votesCount = 333, votesPercent = 24),
        Option(label = "Chelsea", value = "2", votesCount = 2, votesPercent = 12),
        Option(label = "AC Milan", value = "1", votesCount = 2, votesPercent = 1)
    )
)
