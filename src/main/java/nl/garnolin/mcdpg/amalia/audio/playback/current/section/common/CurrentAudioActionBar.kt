/*
 * Draws a horizontal bar of playback action buttons for the current audio screen. The speed action
 * shows the speed as bold text, the queue action shows an icon, and any other action kind in the
 * list is skipped. Each button is built by the private Button helper, which dims disabled entries
 * and shows a dot under active ones. The caller passes the full action list, the one selected
 * action if any, and the active set; nothing is kept between recompositions.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioMockData
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
fun CurrentAudioActionBar(
    speed: String,
    onSpeedClick: () -> Unit,
    onQueueClick: () -> Unit,
    actions: List<CurrentAudioAction>,
    action: CurrentAudioAction?,
    activeActions: List<CurrentAudioAction>,
    backgroundColor: Color,
    foregroundColor: Color,
    modifier: Modifier = Modifier
) {
    // The background is the given color at 20% opacity with rounded corners. spacedBy centres the
    // buttons and puts 25dp between each pair, so the gaps stay the same however many actions are
    // drawn.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor.copy(alpha = 0.20f),
                shape = RoundedCornerShape(5.dp)
            )
            .padding(top = 15.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(25.dp, Alignment.CenterHorizontally)
    ) {
        actions.forEach { current ->
            val isActive: Boolean = activeActions.contains(current)
            // A null action enables every button; once one action is chosen, only that one stays
            // enabled. For example, actions [ChangeSpeed, ShowQueue] with action = ShowQueue draws
            // ChangeSpeed dimmed. In Button this flag only sets the opacity, and the click handler
            // stays attached either way.
            val isEnabled = action == null || current == action
            // Action values other than the two handled here draw nothing and take no slot in the
            // row.
            when (current) {
                CurrentAudioAction.ChangeSpeed -> {
                    // Read before Button because the semantics block below needs a plain string,
                    // letting screen readers hear a different speed wording than the visible
                    // label.
                    val description = provideString(StringKey.Common.ContentDescription.Speed(speed))
                    Button(
                        isActive = isActive,
                        isEnabled = isEnabled,
                        foregroundColor = foregroundColor,
                        onClick = onSpeedClick,
                    ) {
                        Text(
                            text = provideString(StringKey.Media.Audio.Current.Speed(speed)),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = foregroundColor,
                            modifier = Modifier.semantics(false) {
                                // Replaces what accessibility services read for this text with the
                                // spoken speed description.
                                contentDescription = description
                            }
                        )
                    }
                }
                CurrentAudioAction.ShowQueue -> {
                    Button(
                        isActive = isActive,
                        isEnabled = isEnabled,
                        foregroundColor = foregroundColor,
                        onClick = onQueueClick,
                        content = {
                            Image(
                                painter = painterResource(nl.garnolin.mcdpg.amalia.audio.playback.R.drawable.mcdpg_current_audio_action_queue),
                                contentDescription = provideString(StringKey.Common.ContentDescription.OpenQueue),
                            )
                        }
                    )
                }
                else -> Unit
            }
        }
    }
}

/**
 * Uses mock actions with no selection, so every button is enabled, and marks the first mock action
 * active so its dot shows.
 */
@Composable
@Preview
fun PreviewCurrentAudioActionBar() {
    val backgroundColor = Color.Black
    val foregroundColor = Color.White
    CurrentAudioActionBar(
        speed = "1",
        onSpeedClick = {},
        onQueueClick = {},
        actions = CurrentAudioMockData.actions,
        action = null,
        activeActions = listOf(CurrentAudioMockData.actions.first()),
        backgroundColor = backgroundColor,
        foregroundColor = foregroundColor,
    )
}

@Composable
private fun Button(
    isActive: Boolean,
    isEnabled: Boolean,
    foregroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Disabled buttons are drawn at 30% opacity, and this alpha applies to the whole column, dot
    // included.
    val alpha: Float = if (isEnabled) 1f else 0.3f
    // The dot is made fully transparent rather than removed, so its 5dp box keeps every button the
    // same height whether active or not.
    val lineAlpha: Float = if (isActive) 1f else 0f
    // A fixed 54dp width keeps text and icon buttons the same size. The column height is the
    // content plus 15dp (two spacers and the dot).
    Column(
        modifier = modifier
            .width(54.dp)
            .clickable(onClick = onClick)
            .alpha(alpha),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
        Spacer(modifier = Modifier.height(5.dp))
        // Dot indicator, only visible while the action is active
        Box(
            modifier = Modifier
                .size(5.dp)
                .background(foregroundColor.copy(alpha = lineAlpha), CircleShape)
        )
        Spacer(modifier = Modifier.height(5.dp))
    }
}
