/*
 * Draws a full-width strip whose colour fades from transparent to 75% of the given background
 * colour, top to bottom, and fades the whole strip in or out as isVisible changes. Its height is
 * read from CurrentAudioSectionScrollFadeValue rather than passed in.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
internal fun CurrentAudioSectionScrollFade(
    isVisible: Boolean,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the animated wrapper, not on the inner Box, so the placement
    // it sets still holds while the strip is fading out.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The gradient runs from alpha 0 at the top edge to 0.75 at the bottom, so whatever lies
        // behind the strip stays partly visible even at its darkest point.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(CurrentAudioSectionScrollFadeValue.height)
                .background(
                    brush = Brush.verticalGradient(
                        colors =
                            listOf(
                                backgroundColor.copy(alpha = 0f),
                                backgroundColor.copy(alpha = 0.75f)
                            )
                    )
                )
        )
    }
}

/**
 * The preview shows the strip in its visible state over black.
 */
@Preview
@Composable
fun PreviewCurrentAudioSectionScrollFade() {
    CurrentAudioSectionScrollFade(
        isVisible = true,
        backgroundColor = Color.Black
    )
}
