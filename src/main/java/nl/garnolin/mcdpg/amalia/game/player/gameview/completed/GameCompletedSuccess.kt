/*
 * Draws the full-screen success view for a finished game. A themed background holds a confetti
 * layer, with a centered column on top showing the image, title, subtitle and an optional
 * secondary button. Colors and text styles come from composition locals, so callers must provide
 * them through a theme; the preview does this with PreviewTheme. Weighted spacers place the
 * content in the upper part of the screen.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource
import nl.garnolin.mcdpg.amalia.game.player.gameview.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerTypography
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

@Composable
public fun GameCompletedSuccess(
    data: GameCompletedSuccessData,
    modifier: Modifier = Modifier,
) {
    // Both locals are read from the enclosing composition, so this screen renders correctly only
    // inside a theme that supplies them.
    val gameContainerTypography = LocalGameContainerTypography.current
    val gameContainerColors = LocalGameContainerColors.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(gameContainerColors.completedSuccessBackground),
        contentAlignment = Alignment.Center,
    ) {
        // It is placed before the Column so the confetti is drawn behind the text and button.
        ConfettiAnimation()

        Column(
            modifier = Modifier
                .padding(30.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Weights 1 and 4 share the leftover height. For example, 500dp of free space gives
            // 100dp above the image and 400dp below the subtitle.
            Spacer(Modifier.weight(1f))

            SuccessImage(
                imageResource = data.iconImage,
                backgroundColor = gameContainerColors.completedSuccessBackground,
            )

            Spacer(Modifier.height(30.dp))

            Text(
                text = data.title,
                style = gameContainerTypography.completedSuccessTitle,
            )

            Spacer(Modifier.height(10.dp))

            Text(
                text = data.subtitle,
                style = gameContainerTypography.completedSuccessSubtitle,
            )

            Spacer(Modifier.weight(4f))

            // The button is rendered only when close is non-null. Inside this branch, data.close
            // is smart-cast because it is a val of a class in the same module.
            if (data.close != null) {
                SecondaryButton(
                    backgroundColor = gameContainerColors.completedSuccessBackground,
                    textStyle = gameContainerTypography.completedSuccessSecondaryButtonText,
                    text = data.close.closeText,
                    onClick = data.close.onClose,
                )
            }
        }
    }
}

@Composable
private fun ConfettiAnimation() {
    // One party emits from the horizontal center, just above the top edge, in all directions. It
    // starts after a 500 ms delay and emits up to 2000 particles over five seconds. Damping 0.9
    // slows the particles, and alpha 0.7 keeps the layer translucent over the background.
    KonfettiView(
        Modifier.fillMaxSize().alpha(0.7f),
        listOf(
            Party(
                spread = 360,
                speed = 0f,
                maxSpeed = 40f,
                damping = 0.9f,
                position = Position.Relative(0.5, -0.1),
                delay = 500,
                emitter = Emitter(5L, TimeUnit.SECONDS).max(2000),
            ),
        ),
    )
}

/**
 * Wraps the screen in PreviewTheme so the required locals exist. The close action here does
 * nothing.
 */
@Composable
fun PreviewGameSuccessScreen(
    isDarkTheme: Boolean,
) {
    PreviewTheme(isDarkTheme) {
        GameCompletedSuccess(
            data = GameCompletedSuccessData(
                title = "Gefeliciteerd!",
                subtitle = "Je hebt de puzzel opgelost!",
                close = GameCompletedSuccessData.Close(
                    closeText = "Sluiten",
                    onClose = {},
                ),
                iconImage = AmaliaImageResource.Url("https://images.example/imgix/dfa27707-0025-44a2-89e5-249c6851dc6a.png"),
            ),
        )
    }
}
