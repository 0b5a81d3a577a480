/*
 * Draws a media seek bar on top of the Material3 Slider. The slider's track is replaced with three
 * stacked canvas lines for the background, the buffer and the progress. Its thumb is replaced with
 * one that grows while isDragging is set, and that flag is toggled by the SeekBarInteractionSource
 * callbacks. Value changes and the end of a change go straight to the caller's onChange and
 * onFinished.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.PreviewCombinedComponents
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun AmaliaSeekBar(
    progress: Float,
    onChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    colors: SeekBarColors = AmaliaSeekBarDefaults.colors(),
    style: SeekBarStyle = AmaliaSeekBarDefaults.style(),
    enabled: Boolean = true,
    buffer: Float = 0f,
    onStart: () -> Unit = {},
    onFinished: () -> Unit = {}
) {
    // Remembered so the flag survives recomposition; it is changed only by the interaction source
    // callbacks below.
    val isDragging = remember { mutableStateOf(false) }

    // The interaction source is remembered once, so reading through this state makes it call the
    // latest onStart the caller passed rather than the one captured on first composition.
    val currentOnStart = rememberUpdatedState(onStart)
    val interactionSource = remember {
        SeekBarInteractionSource(
            onStart = {
                isDragging.value = true
                currentOnStart.value.invoke()
            },
            onStop = {
                isDragging.value = false
            }
        )
    }

    // Animates over 200 ms between style.thumbSize and 1.25 times that size; for example, a 16.dp
    // thumb grows to 20.dp while dragging.
    val thumbSize = animateDpAsState(
        targetValue = if (isDragging.value) style.thumbSize * 1.25f else style.thumbSize,
        animationSpec = tween(
            durationMillis = 200,
            easing = EaseInOut
        ),
        label = "ThumbAnimation"
    )

    val sliderColors = SliderDefaults.colors(
        thumbColor = colors.thumbColor,
        activeTrackColor = colors.progressTrackColor,
        inactiveTrackColor = colors.bufferTrackColor
    )

    // When the slider is disabled, no thumb is drawn at all.
    val thumb: @Composable (SliderState) -> Unit = {
        if (enabled) {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                colors = sliderColors,
                enabled = enabled,
                thumbSize = DpSize(thumbSize.value, thumbSize.value),
                modifier = Modifier.offset {
                    // Keeps a thumb smaller than 20.dp centred in the 20.dp thumb area
                    if (thumbSize.value < 20.dp) {
                        // The shift is half the shortfall in pixels; for example, a 16.dp thumb at
                        // density 2 gives (40 - 32) / 2 = 4 px on each axis.
                        val shift = (20.dp - thumbSize.value).roundToPx() / 2
                        IntOffset(shift, shift)
                    } else IntOffset(0, 0)
                }
            )
        }
    }

    // Draw order matters because each line paints over the previous one, so progress sits above
    // buffer, which sits above the full-width background. The widths come from progress and
    // buffer, not from the SliderState.
    val track: @Composable (SliderState) -> Unit = {
        SeekBarTrack(value = 1f, color = colors.trackBackgroundColor, style = style)
        SeekBarTrack(value = buffer, color = colors.bufferTrackColor, style = style)
        SeekBarTrack(value = progress, color = colors.progressTrackColor, style = style)
    }

    // The slider is controlled, so it shows progress as passed in and the thumb only moves once
    // onChange leads the caller to supply a new value.
    Slider(
        value = progress,
        onValueChange = onChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onFinished,
        colors = sliderColors,
        interactionSource = interactionSource,
        thumb = thumb,
        track = track
    )
}

@Composable
private fun SeekBarTrack(
    value: Float,
    color: Color,
    modifier: Modifier = Modifier,
    style: SeekBarStyle = AmaliaSeekBarDefaults.style()
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(style.trackHeight)
    ) {
        // The line ends at size.width * value, so a value of 0.5 on a 300 px canvas ends at 150
        // px. The stroke is as thick as the canvas is high, so it fills the trackHeight band
        // around center.y.
        drawLine(
            color = color,
            start = Offset(0f, this.center.y),
            end = Offset(this.size.width * value, this.center.y),
            strokeWidth = this.size.height,
            cap = if (style.rounded) StrokeCap.Round else StrokeCap.Butt
        )
    }
}

/**
 * Rendered for each enabled value the provider supplies. Progress of 0.3 and a buffer of 0.5 leave
 * all three track layers visible.
 */
@Composable
@PreviewCombinedComponents
fun PreviewAmaliaSeekBar(
    @PreviewParameter(BooleanPreviewProvider::class) enabled: Boolean
) {
    AmaliaSeekBar(
        progress = 0.3f,
        onChange = {},
        enabled = enabled,
        buffer = 0.5f,
        onStart = {},
        onFinished = {}
    )
}
