package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioMockData
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.CurrentAudioActionBar
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFade
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Shows the queue view of the current audio.
 *
 * @param state - The [nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState.Queue] belonging to the queue view.
 * @param closeQueue - Callback invoked when the queue view should be closed.
 * @param premiumIconRes - Resource ID for the premium icon shown in the queue section.
 * @param actions - List of available [CurrentAudioAction]s displayed in the action bar.
 * @param activeActions - List of currently active [CurrentAudioAction]s.
 * @param backgroundColor - Background [Color] for the section.
 * @param foregroundColor - Foreground [Color] for text and icons.
 * @param initialScrollOffset - Height of the empty space above the action bar.
 */
@Composable
public fun CurrentAudioSectionQueue(
    state: CurrentAudioSectionState.Queue,
    closeQueue: () -> Unit,
    @DrawableRes premiumIconRes: Int,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    backgroundColor: Color,
    foregroundColor: Color,
    initialScrollOffset: Dp
) {
    val listState = rememberLazyListState()
    // Read during composition, so it updates as the list scrolls or its content changes. It is
    // true whenever the content exceeds the viewport in either direction.
    val scrollCapacity = listState.canScrollBackward || listState.canScrollForward

    Box(modifier = Modifier.fillMaxHeight()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 15.dp),
            state = listState
        ) {
            // Action bar, current item and both titles form one lazy item, so they are composed
            // and scrolled as a single block.
            item {
                Column {
                    // The offset is a spacer inside the first list item, not padding, so it
                    // scrolls away together with the header.
                    Spacer(modifier = Modifier.height(initialScrollOffset))
                    // In the bar, settings, speed and a tap anywhere on it all call closeQueue, so
                    // any interaction with it leaves the queue view.
                    Spacer(modifier = Modifier.height(15.dp))

                    // The action bar is shown with the queue action as the current one
                    CurrentAudioActionBar(
                        speed = state.currentSpeed,
                        onSpeedClick = closeQueue,
                        onQueueClick = closeQueue,
                        actions = actions,
                        action = CurrentAudioAction.ShowQueue,
                        activeActions = activeActions,
                        backgroundColor = backgroundColor,
                        foregroundColor = foregroundColor,
                        modifier = Modifier.clickable { closeQueue() }
                    )

                    Spacer(modifier = Modifier.height(30.dp))
                    Title(StringKey.Media.Audio.Queue.CurrentPlaying, foregroundColor)
                    Spacer(modifier = Modifier.height(10.dp))
                    CurrentAudioQueueItem(
                        item = state.currentItem,
                        premiumIconRes = premiumIconRes,
                        backgroundColor = backgroundColor,
                        foregroundColor = foregroundColor
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    Title(StringKey.Media.Audio.Queue.UpNext, foregroundColor)
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
            // With an empty nextItems, the list shows only the header, including the "Up Next"
            // title, and the trailing spacer.
            items(state.nextItems) {
                Column {
                    CurrentAudioQueueItem(
                        item = it,
                        premiumIconRes = premiumIconRes,
                        backgroundColor = backgroundColor,
                        foregroundColor = foregroundColor
                    )
                    // Each next item carries its own 10.dp gap below it. For the last item this
                    // adds to the trailing 30.dp, giving 40.dp.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
            // Trailing room lets the last item scroll up away from the bottom edge, where the fade
            // is drawn.
            item {
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
        // Drawn after the LazyColumn in the same Box, so it overlays the bottom of the list rather
        // than taking layout space.
        CurrentAudioSectionScrollFade(
            isVisible = scrollCapacity,
            backgroundColor = backgroundColor,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

@Suppress("MagicNumber")
@Preview
@Composable
fun PreviewCurrentAudioSectionQueue() {
    CurrentAudioSectionQueue(
        state = CurrentAudioMockData.stateQueue,
        closeQueue = { },
        premiumIconRes = R.drawable.mcdpg_ic_premium_game,
        actions = CurrentAudioMockData.actions,
        activeActions = emptyList(),
        backgroundColor = Color.Black,
        foregroundColor = Color.White,
        initialScrollOffset = 10.dp
    )
}

/**
 * Renders a section title for the queue (e.g., "Up Next" or "Current Playing").
 *
 * @param key - The [StringKey] of the title to display. This is used to retrieve the localized text.
 * @param foregroundColor - The [Color] to use for the title text.
 */
@Composable
private fun Title(
    key: StringKey,
    foregroundColor: Color
) {
    // lineHeight is 1.3 times the font size: 16sp × 1.3 = 20.8sp.
    Text(
        text = provideString(key),
        color = foregroundColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.8.sp
    )
}
