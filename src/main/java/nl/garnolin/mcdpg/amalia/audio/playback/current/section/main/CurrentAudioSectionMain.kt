/*
 * Lays out the main player section as one scrolling column inside a Box, with a fade overlay drawn
 * on top at the bottom. All state comes from sectionMain, and the colours and callbacks come from
 * the caller. The composable keeps only the scroll state, which both the column and the fade read.
 * Seek, control, speed, queue, share and link events are passed straight up through the lambdas,
 * so the section itself changes nothing.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioTypeTag
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.CurrentAudioActionBar
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFade
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * The main section of the current-audio screen: artwork, type label, title, progress, controls,
 * the action bar and the episode's description, scrolling under a fade when it overflows.
 */
@Composable
internal fun CurrentAudioSectionMain(
    sectionMain: CurrentAudioSectionState.Main,
    imageUrl: String?,
    @DrawableRes premiumIconRes: Int,
    @DrawableRes liveIconRes: Int,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    showShareIcon: Boolean,
    onShareClick: (ShareInfo) -> Unit,
    onQueueClick: () -> Unit,
    onControlClick: (CurrentAudioControl) -> Unit,
    onSpeedClick: () -> Unit,
    actions: List<CurrentAudioAction>,
    activeActions: List<CurrentAudioAction>,
    backgroundColor: Color,
    foregroundColor: Color,
    openUrl: (String) -> Unit,
    padding: Dp,
) {
    // One horizontal margin for the title row, seekbar, time row, action bar and description, so
    // their edges line up.
    val sideMargin = 15.dp
    // Remembered across recompositions, and read by the fade below to tell whether more content
    // lies further down.
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        // The top inset is the caller's padding plus 10 dp; for example, padding of 24 dp gives 34
        // dp above the artwork.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(top = padding + 10.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Gets sectionMain.change besides the URL; the artwork is fixed at 240 dp square.
            CurrentAudioAnimatedThumbnail(
                imageUrl = imageUrl,
                change = sectionMain.change,
                modifier = Modifier.size(240.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // 0 stands for no icon: a None tag, or a caller passing 0, skips the icon and its
            // spacer.
            val typeIcon = when (sectionMain.typeTag) {
                CurrentAudioTypeTag.Premium -> premiumIconRes
                CurrentAudioTypeTag.Live -> liveIconRes
                CurrentAudioTypeTag.None -> 0
            }
            if (typeIcon != 0) {
                Image(painter = painterResource(typeIcon), contentDescription = null, modifier = Modifier.height(16.dp))
                Spacer(modifier = Modifier.height(8.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = sideMargin),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = sectionMain.title.orEmpty(),
                    color = foregroundColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                // Copied to a local so the null check below smart-casts it and the click lambda
                // captures a non-null value.
                val shareInfo = sectionMain.shareInfo
                // The share icon needs both the caller's flag and share info; without either, the
                // title takes the whole row.
                if (showShareIcon && shareInfo != null) {
                    Image(
                        painter = painterResource(R.drawable.mcdpg_current_audio_action_share),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).clickable { onShareClick(shareInfo) },
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The seekbar gets the whole section state; seek events go straight up to the caller.
            CurrentAudioSeekbar(
                state = sectionMain,
                sideMargin = sideMargin,
                foregroundColor = foregroundColor,
                onSeek = onSeek,
                onSeekFinished = onSeekFinished,
            )
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = sideMargin)) {
                // Null times render as empty text; the weighted spacer pushes the total duration
                // to the right edge.
                Text(text = sectionMain.progressTime?.compactString.orEmpty(), color = foregroundColor, fontSize = 12.sp)
                Spacer(modifier = Modifier.weight(1f))
                Text(text = sectionMain.totalDuration?.compactString.orEmpty(), color = foregroundColor, fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.height(16.dp))
            CurrentAudioPlayerControlBar(
                isPlaying = sectionMain.isPlaying,
                controls = sectionMain.controls,
                onControlClick = onControlClick,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // action is passed as null here, while actions and activeActions come from the caller.
            CurrentAudioActionBar(
                speed = sectionMain.currentSpeed,
                onSpeedClick = onSpeedClick,
                onQueueClick = onQueueClick,
                actions = actions,
                action = null,
                activeActions = activeActions,
                backgroundColor = backgroundColor,
                foregroundColor = foregroundColor,
                modifier = Modifier.padding(horizontal = sideMargin),
            )
            val description = sectionMain.descriptionHtml
            // A null, empty or whitespace-only description adds neither spacer nor text.
            if (!description.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = AnnotatedString.fromHtml(
                        description,
                        linkInteractionListener = { link -> (link as? LinkAnnotation.Url)?.let { openUrl(it.url) } },
                    ),
                    color = foregroundColor,
                    fontSize = 14.sp,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = sideMargin),
                )
            }
        }
        // Drawn after the column so it lies on top; it shows while scrolling forward is possible
        // and hides at the end or when everything fits.
        CurrentAudioSectionScrollFade(
            isVisible = scrollState.canScrollForward,
            backgroundColor = backgroundColor,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(60.dp),
        )
    }
}
