/*
 * Shows a square, rounded, cropped cover image for the current audio and animates from the old
 * image to the new one when imageUrl changes. The change value picks the transition: moving
 * forwards in the queue slides both images toward the left, moving backwards slides them toward
 * the right, and any other change crossfades. AnimatedContent keys on imageUrl, so a new change
 * value on its own starts no animation.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState.Main.Change
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder

@Composable
internal fun CurrentAudioAnimatedThumbnail(
    imageUrl: String?,
    change: CurrentAudioSectionState.Main.Change,
    modifier: Modifier = Modifier
) {
    // The transitionSpec runs only when the target URL differs from the previous one, and it reads
    // whichever change value came with that recomposition. Passing the same URL again, including
    // null twice, does not animate.
    AnimatedContent(
        targetState = imageUrl,
        modifier = modifier,
        transitionSpec = {
            when (change) {
                // New content enters from the right edge while the old image leaves past the left
                // edge, so the motion matches stepping forward through the queue.
                Change.ForwardsInQueue -> slideIntoContainer(SlideDirection.Left) togetherWith slideOutOfContainer(SlideDirection.Left)
                Change.BackwardsInQueue -> slideIntoContainer(SlideDirection.Right) togetherWith slideOutOfContainer(SlideDirection.Right)
                Change.Other -> fadeIn() togetherWith fadeOut()
            }
        },
        label = "Audio image"
    ) { state ->
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The model is the animated state rather than imageUrl, so an outgoing image keeps its
            // own URL while it animates away.
            AsyncImage(
                model = state,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(10.dp)),
                placeholder = previewPlaceholder(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Preview
@Composable
fun PreviewCurrentAudioAnimatedThumbnail() {
    // The preview uses an empty URL with the crossfade case.
    CurrentAudioAnimatedThumbnail(
        imageUrl = "",
        change = Change.Other
    )
}
