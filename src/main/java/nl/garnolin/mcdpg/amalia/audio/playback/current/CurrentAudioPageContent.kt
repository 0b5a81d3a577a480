/*
 * Renders the full current-audio page as three layers: a backdrop made from an optional image or a
 * plain color, one of two section layouts chosen by the section state, and a drag handle drawn on
 * top. CurrentAudioPageContent holds no state of its own. It only routes callbacks, icons, action
 * lists and colors down to the main or queue section. Switching between the Main and Queue states
 * cross-fades the sections. Both sections get the same top offset, so their content begins below
 * the handle.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.main.CurrentAudioSectionMain
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue.CurrentAudioSectionQueue
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * Callbacks pass straight through: closeQueue reaches only the queue section, while seek, share,
 * control, speed, queue-open and openUrl reach only the main section.
 */
@Composable
internal fun CurrentAudioPageContent(
    sectionState: CurrentAudioSectionState,
    imageUrl: String?,
    @DrawableRes premiumIconRes: Int,
    @DrawableRes liveIconRes: Int,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    showShareIcon: Boolean,
    onShareClick: (ShareInfo) -> Unit,
    onControlClick: (CurrentAudioControl) -> Unit,
    onSpeedClick: () -> Unit,
    onQueueClick: () -> Unit,
    closeQueue: () -> Unit,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    backgroundColor: Color,
    foregroundColor: Color,
    openUrl: (String) -> Unit,
) {
    // Background draws the page content exactly once, either over a blurred image or over a solid
    // fill.
    Background(imageUrl, backgroundColor) {
        // Children of this Box stack in declaration order, so the handle Column declared after
        // AnimatedContent is drawn above the section content.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // With a 10 dp gap above a 5 dp handle, contentTopPadding comes to 15 dp.
            val handleTopPadding = 10.dp
            val handleHeight = 5.dp
            // Section content starts below the drag handle
            val contentTopPadding = handleTopPadding + handleHeight
            // Because content is keyed on the state's class, a new Main state replacing an old
            // Main recomposes in place without fading. Only a switch between subclasses runs the
            // fade. Any subclass other than Main or Queue renders nothing.
            AnimatedContent(
                targetState = sectionState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "AmaliaCurrentAudioSection",
                contentKey = { it::class },
            ) { targetState ->
                when (targetState) {
                    is CurrentAudioSectionState.Main -> {
                        // The main section receives the 15 dp offset as padding.
                        CurrentAudioSectionMain(
                            sectionMain = targetState,
                            imageUrl = imageUrl,
                            premiumIconRes = premiumIconRes,
                            liveIconRes = liveIconRes,
                            onSeek = onSeek,
                            onSeekFinished = onSeekFinished,
                            showShareIcon = showShareIcon,
                            onShareClick = onShareClick,
                            onQueueClick = onQueueClick,
                            onControlClick = onControlClick,
                            onSpeedClick = onSpeedClick,
                            actions = actions,
                            activeActions = activeActions,
                            backgroundColor = backgroundColor,
                            foregroundColor = foregroundColor,
                            openUrl = openUrl,
                            padding = contentTopPadding,
                        )
                    }
                    is CurrentAudioSectionState.Queue -> {
                        // The queue section receives the same offset as an initial scroll offset
                        // rather than as padding.
                        CurrentAudioSectionQueue(
                            state = targetState,
                            closeQueue = closeQueue,
                            premiumIconRes = premiumIconRes,
                            actions = actions,
                            activeActions = activeActions,
                            backgroundColor = backgroundColor,
                            foregroundColor = foregroundColor,
                            initialScrollOffset = contentTopPadding,
                        )
                    }
                    else -> {}
                }
            }
            // Full width with top arrangement pins the handle to the top centre, whichever section
            // lies underneath.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(handleTopPadding))
                // The handle is decorative, so it has no content description. Its height is
                // handleHeight, which keeps it in step with the offset computed above.
                Image(
                    painter = painterResource(id = R.drawable.mcdpg_current_audio_handle),
                    contentDescription = null,
                    modifier = Modifier
                        .height(handleHeight)
                        .align(Alignment.CenterHorizontally),
                )
            }
        }
    }
}

@Composable
private fun Background(
    imageUrl: String?,
    backgroundColor: Color,
    content: @Composable () -> Unit,
) {
    // Only the null check selects the branch, so any non-null URL takes the blurred path.
    if (imageUrl != null) {
        // The fade color is the page background at half alpha over an 8 blur radius, and the
        // content goes in the foreground slot so it lies above the image.
        BlurredImage(
            imageUrl = imageUrl,
            modifier = Modifier.fillMaxSize(),
            fadeColor = backgroundColor.copy(alpha = 0.5f),
            blurRadius = 8f,
            foreground = { content() },
        )
    } else {
        // Without an image, the backdrop falls back to a solid backgroundColor fill with the
        // content centered.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * Builds the page from mock main-section state and mock actions, with no active actions, no-op
 * callbacks, and black background with white foreground.
 */
@Composable
fun PreviewCurrentAudioPageContent() {
    CurrentAudioPageContent(
        sectionState = CurrentAudioMockData.stateMain,
        imageUrl = "",
        premiumIconRes = R.drawable.mcdpg_ic_premium_game,
        liveIconRes = R.drawable.mcdpg_current_audio_live,
        onSeek = {},
        onSeekFinished = {},
        showShareIcon = true,
        onShareClick = {},
        onControlClick = {},
        onSpeedClick = {},
        onQueueClick = {},
        closeQueue = {},
        actions = CurrentAudioMockData.actions,
        activeActions = emptyList(),
        backgroundColor = Color.Black,
        foregroundColor = Color.White,
        openUrl = {},
    )
}
