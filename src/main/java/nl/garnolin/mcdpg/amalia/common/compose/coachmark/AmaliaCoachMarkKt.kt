/*
 * Wraps an anchor composable in a dismissible coach-mark balloon from the Skydoves Balloon
 * library. AmaliaCoachMark chooses by properties: Disabled renders only the anchor, and Enabled
 * hands off to CoachMarkContent. CoachMarkContent builds a balloon named after the properties key.
 * It drives the balloon through two remembered states: the window the library hands back, and a
 * visibility flag. The flag turns true when the anchor is composed and false when the close button
 * is tapped, and a LaunchedEffect keyed on both applies each change to the window in the chosen
 * alignment.
 */
package nl.garnolin.mcdpg.amalia.common.compose.coachmark

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.R
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Joined with properties.key to form the balloon's preference name, so a key "intro" becomes
 * "coach_mark_intro" and each key gets its own name.
 */
private const val KEY_PREFIX = "coach_mark_"

@Composable
public fun AmaliaCoachMark(
    properties: AmaliaCoachMarkProperties,
    style: AmaliaCoachMarkStyle,
    alignment: AmaliaCoachMarkAlignment = AmaliaCoachMarkAlignment.Bottom,
    anchorContent: @Composable () -> Unit,
) {
    // Disabled yields the bare anchor with no balloon attached, while Enabled routes through the
    // balloon path.
    when (properties) {
        is AmaliaCoachMarkProperties.Disabled -> anchorContent()

        is AmaliaCoachMarkProperties.Enabled -> {
            CoachMarkContent(
                properties = properties,
                style = style,
                alignment = alignment,
                anchorContent = anchorContent,
            )
        }

        else -> Unit
    }
}

@Composable
private fun CoachMarkContent(
    properties: AmaliaCoachMarkProperties.Enabled,
    style: AmaliaCoachMarkStyle,
    alignment: AmaliaCoachMarkAlignment,
    anchorContent: @Composable () -> Unit,
) {
    val builder = rememberBalloonBuilder {
        // The Balloon library records how often a balloon was shown under this name, so reusing a
        // key across coach marks makes them share that record.
        setPreferenceName("${KEY_PREFIX}${properties.key}")
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        setMarginHorizontal(50)
        setBackgroundColor(style.colors.background)
    }

    // Starts false so nothing is shown until the Balloon reports that the anchor has been
    // composed.
    var isVisible by remember { mutableStateOf(false) }

    // Stays null until the library initializes the window, and while it is null the effect below
    // does nothing.
    var balloonWindow: BalloonWindow? by remember { mutableStateOf<BalloonWindow?>(null) }

    // Shows or dismisses the balloon once its window exists and whenever the visibility changes.
    LaunchedEffect(
        key1 = isVisible,
        key2 = balloonWindow,
    ) {
        // The effect reruns when either key changes, so a visibility change that arrives before
        // the window exists is applied once the window is set.
        balloonWindow?.apply {
            if (isVisible) {
                show(alignment)
            } else {
                dismiss()
            }
        }
    }

    // The anchor is passed as the Balloon's content, so it is always drawn, and the popup attaches
    // to it.
    Balloon(
        builder = builder,
        onComposedAnchor = { isVisible = true },
        onBalloonWindowInitialized = { balloonWindow = it },
        balloonContent = {
            Box(
                modifier = Modifier
                    .widthIn(max = 300.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The 30 dp end padding reserves room for the close button, which sits over the
                // text at the top end of the same Box.
                Text(
                    text = properties.text.toAnnotatedString(),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(vertical = 15.dp)
                        .padding(start = 20.dp)
                        .padding(end = 30.dp),
                    style = style.textStyles.text,
                    textAlign = TextAlign.Start,
                )

                // Closing only clears the flag, and the LaunchedEffect then calls dismiss on the
                // window.
                IconButton(
                    onClick = { isVisible = false },
                    modifier = Modifier.align(alignment = Alignment.TopEnd),
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.mcdpg_ic_close),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                        modifier = Modifier.size(20.dp),
                        tint = style.colors.icon,
                    )
                }
            }
        },
        content = { anchorContent() },
    )
}

/**
 * Maps each of the four alignments to the matching library show call, and the when covers every
 * value.
 */
private fun BalloonWindow.show(alignment: AmaliaCoachMarkAlignment) {
    when (alignment) {
        AmaliaCoachMarkAlignment.Top -> showAlignTop()
        AmaliaCoachMarkAlignment.Bottom -> showAlignBottom()
        AmaliaCoachMarkAlignment.Start -> showAlignStart()
        AmaliaCoachMarkAlignment.End -> showAlignEnd()
    }
}

/**
 * Simple text is used as is. Enriched text joins a bold title, a space and a normal-weight
 * description, so title "New" with description "Try it" gives "New Try it" with only "New" bold.
 */
private fun AmaliaCoachMarkProperties.Enabled.Text.toAnnotatedString() = when (this) {
    is AmaliaCoachMarkProperties.Enabled.Text.Simple -> AnnotatedString(text)

    is AmaliaCoachMarkProperties.Enabled.Text.Enriched -> buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Bold,
            ),
        ) { append(title) }
        append(" ")
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Normal,
            ),
        ) { append(description) }
    }
}
