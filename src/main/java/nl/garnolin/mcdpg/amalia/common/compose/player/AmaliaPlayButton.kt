/*
 * Draws a round-cornered media control button whose icon, spoken label and corner radius all
 * follow an AmaliaPlayButtonState. AmaliaPlayButton chooses a content description from the state
 * and reads its layout constraints to turn the state's CornerSize into pixels. It then animates
 * that radius over 200 ms and draws a shadowed, clipped container holding the state's icon or a
 * spinner. A tap hands the current state back to onClick, so the caller decides what it means. A
 * helper builds a radii set with one CornerSize for every state, and a preview lays out several
 * states side by side.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
fun AmaliaPlayButton(
    state: AmaliaPlayButtonState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (AmaliaPlayButtonState) -> Unit,
    iconSize: Dp = AmaliaPlayButtonDefaults.iconSize,
    elevation: Dp = AmaliaPlayButtonDefaults.elevation,
    colors: AmaliaPlayButtonColors = AmaliaPlayButtonDefaults.colors(),
    icons: AmaliaPlayButtonIcons = AmaliaPlayButtonDefaults.icons(),
    radii: AmaliaPlayButtonRadii = AmaliaPlayButtonDefaults.radii(),
) {
    val defaults = AmaliaPlayButtonDefaults

    // The spoken label is picked separately from the icon below but follows the same branches: a
    // Playing state that can pause reads as Pause, and one that cannot reads as Stop.
    val contentDescription = provideString(
        when (state) {
            AmaliaPlayButtonState.Idle -> StringKey.Common.ContentDescription.MediaAction.Play
            AmaliaPlayButtonState.Loading -> StringKey.Common.ContentDescription.Loading
            is AmaliaPlayButtonState.Playing -> {
                if (state.canPause) {
                    StringKey.Common.ContentDescription.MediaAction.Pause
                } else {
                    StringKey.Common.ContentDescription.MediaAction.Stop
                }
            }
            AmaliaPlayButtonState.Replay -> StringKey.Common.ContentDescription.MediaAction.Replay
        },
    )

    // clearAndSetSemantics replaces the semantics of everything inside, which is why the icons
    // below pass a null description and only this label is announced. defaultMinSize keeps the
    // button at least defaults.minSize when the caller sets no size.
    BoxWithConstraints(
        modifier = modifier
            .defaultMinSize(defaults.minSize, defaults.minSize)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            },
        propagateMinConstraints = false,
        contentAlignment = Alignment.Center,
    ) {
        val density = LocalDensity.current
        val elevationPx = with(density) { elevation.toPx() }
        // Largest constraint in pixels, used as a square shape size to resolve the corner radius
        val maxWidthPx = max(
            max(constraints.minWidth, constraints.maxWidth),
            max(constraints.minHeight, constraints.maxHeight),
        ).toFloat()
        // Example: constraints fixed at 64 dp on a density of 2 give 128 px, so the shape is 128
        // by 128, and a 50 percent CornerSize resolves to 64 px, a full circle.
        val shapeSize = Size(maxWidthPx, maxWidthPx)
        // Each state maps to its own radius. When the state changes, animateFloatAsState moves
        // linearly from the current value to the new target, so going from Idle to Loading morphs
        // the corners over 200 ms instead of jumping.
        val cornerSize = animateFloatAsState(
            targetValue = when (state) {
                is AmaliaPlayButtonState.Idle -> radii.idleState.toPx(shapeSize, density)
                is AmaliaPlayButtonState.Loading -> radii.loadingState.toPx(shapeSize, density)
                is AmaliaPlayButtonState.Playing -> radii.playingState.toPx(shapeSize, density)
                is AmaliaPlayButtonState.Replay -> radii.replayState.toPx(shapeSize, density)
            },
            animationSpec = tween(
                easing = LinearEasing,
                durationMillis = 200,
            ),
            label = "CornerAnimation",
        )

        // The Float overload of RoundedCornerShape takes pixels, which matches the toPx results
        // animated above.
        val roundedCornerShape = RoundedCornerShape(cornerSize.value)

        // The order of these modifiers matters. matchParentSize makes the hit area fill the
        // constrained box. graphicsLayer draws the shadow with clip set to false so the shadow
        // itself is not cut off. background fills the rounded shape, and the final clip keeps the
        // content inside the corners. enabled is passed to conditional to gate the click handler.
        Box(
            modifier = Modifier
                .matchParentSize()
                .conditional(enabled) {
                    noRippleClickable(onClick = { onClick(state) })
                }
                .graphicsLayer(
                    shadowElevation = elevationPx,
                    shape = roundedCornerShape,
                    clip = false,
                )
                .background(color = colors.containerColor, shape = roundedCornerShape)
                .clip(roundedCornerShape),
            contentAlignment = Alignment.Center,
        ) {
            // Each branch sizes its content to iconSize, so the spinner takes the same space as
            // the icons.
            when (state) {
                is AmaliaPlayButtonState.Idle -> {
                    Icon(
                        painter = painterResource(icons.play),
                        contentDescription = null,
                        tint = colors.contentColor,
                        modifier = Modifier.size(iconSize),
                    )
                }

                is AmaliaPlayButtonState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(iconSize),
                        strokeWidth = defaults.loaderStrokeWidth,
                        color = colors.contentColor,
                    )
                }

                is AmaliaPlayButtonState.Playing -> {
                    // canPause picks the pause or stop drawable, mirroring the label chosen
                    // earlier.
                    Icon(
                        painter = painterResource(if (state.canPause) icons.pause else icons.stop),
                        contentDescription = null,
                        tint = colors.contentColor,
                        modifier = Modifier.size(iconSize),
                    )
                }

                is AmaliaPlayButtonState.Replay -> {
                    Icon(
                        painter = painterResource(icons.replay),
                        contentDescription = null,
                        tint = colors.contentColor,
                        modifier = Modifier.size(iconSize),
                    )
                }
            }
        }
    }
}

/**
 * Gives every state the same corner size, so the target radius stays the same as the state
 * changes.
 */
fun AmaliaPlayButtonRadii(cornerSize: CornerSize): AmaliaPlayButtonRadii =
    AmaliaPlayButtonRadii(cornerSize, cornerSize, cornerSize, cornerSize)

@Composable
internal fun PreviewAmaliaPlayButton(isLarge: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Playing appears twice so that both the pause and the stop icon are shown.
        val state = listOf(
            AmaliaPlayButtonState.Idle,
            AmaliaPlayButtonState.Loading,
            AmaliaPlayButtonState.Playing(canPause = true),
            AmaliaPlayButtonState.Playing(canPause = false),
        )
        state.forEach { playButtonState ->
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // isLarge picks 64 or 32 dp, which also changes the pixel radius that percentage
                // corners resolve to.
                AmaliaPlayButton(
                    state = playButtonState,
                    modifier = Modifier
                        .size(if (isLarge) 64.dp else 32.dp),
                    onClick = {},
                )
                // Both Playing entries show the same class name, so the icon is the only
                // difference between them.
                Text(playButtonState::class.java.simpleName, color = Color.White)
            }
        }
    }
}
