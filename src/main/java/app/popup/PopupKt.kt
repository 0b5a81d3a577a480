/*
 * Shows a multi-step onboarding card one step at a time. Popup keeps the current step index in
 * remembered Compose state and passes the selected PopupStep to PopupStepComposable.
 * PopupStepComposable only draws that step from resource ids and passes clicks back through
 * callbacks. The next button moves the index forward while a later step exists and otherwise calls
 * the caller's close callback, as the close icon does. The index survives recomposition but, being
 * held with remember rather than rememberSaveable, is not kept across configuration changes.
 */
package app.popup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theming.ThemeManager
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon
import ui.util.AppFonts

@Composable
fun Popup(
    flow: OnboardingFlow,
    onCloseClicked: () -> Unit,
) {
    // Starts at the first step; reading intValue here subscribes Popup to the state, so each
    // change recomposes it with the new step.
    val currentStepIndex = remember { mutableIntStateOf(0) }
    PopupStepComposable(
        step = flow.steps[currentStepIndex.intValue],
        index = currentStepIndex.intValue,
        count = flow.steps.size,
        onCloseClicked = onCloseClicked,
        onNextClicked = {
            if (flow.steps.getOrNull(currentStepIndex.intValue + 1) != null) {
                // With three steps, at index 1 getOrNull(2) is non-null, so the index becomes 2;
                // at index 2 getOrNull(3) is null and the else branch runs instead.
                currentStepIndex.intValue = currentStepIndex.intValue + 1
            } else {
                // On the last step the next button acts as close, leaving the index unchanged, so
                // the caller decides whether the popup goes away.
                onCloseClicked()
            }
        }
    )
}

/**
 * Draws one step without holding state: every string, image and colour comes from a resource id,
 * and both user actions go back up through the callbacks.
 */
@Composable
private fun PopupStepComposable(
    step: PopupStep,
    index: Int,
    count: Int,
    onCloseClicked: () -> Unit,
    onNextClicked: () -> Unit
) {
    // Modifier order matters here: the first 16dp padding sits outside the rounded background and
    // border as a margin, the second insets the content inside them, and widthIn then caps that
    // content at 400dp. The border is 2dp in dark mode and 1dp otherwise.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .background(
                color = colorResource(id = R.color.core_badge_popup),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                border = BorderStroke(
                    width = if (ThemeManager.isDarkModeEnabled()) 2.dp else 1.dp,
                    color = colorResource(id = R.color.core_components_border_danger)
                ),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp)
            .widthIn(max = 400.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top

    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the row width the icon leaves, so long titles wrap
            // and the close icon stays at the end.
            Text(
                text = stringResource(step.title),
                modifier = Modifier.padding(end = 4.dp).weight(1f),
                style = TextStyle(
                    color = colorResource(
                        id = R.color.core_components_foreground_danger
                    ), fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily("Flama Semicondensed"),
                    textAlign = TextAlign.Start, lineHeight = 20.sp
                )
            )

            TypeIcon(
                modifier = Modifier.clickable {
                    // Uses the same callback that finishing the last step triggers.
                    onCloseClicked()
                },
                type = IconType.XMark,
                iconSize = IconSize.XSmall,
                tint = colorResource(id = R.color.core_components_foreground_danger)
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = stringResource(step.subTitle),
            style = TextStyle(
                color = colorResource(
                    id = R.color.core_components_foreground_danger
                ), fontSize = 16.sp, textAlign = TextAlign.Start, lineHeight = 24.sp
            )
        )

        Spacer(modifier = Modifier.height(10.dp))

        // A null contentDescription marks the illustration as decorative for accessibility
        // services, and ContentScale.Fit keeps its aspect ratio within the full width.
        Image(
            painter = painterResource(step.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(10.dp))

        // align(End) moves the caption and button to the trailing edge and overrides the column's
        // Start alignment for this row only.
        Row(
            modifier = Modifier.align(Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty spread array passes no format arguments to the string resource.
            Text(
                text = stringResource(R.string.core_onboarding_popup_tutorial_text, *arrayOf<Any>()),
                style = TextStyle(
                    color = colorResource(
                        id = R.color.core_popup_subtext
                    ), fontSize = 14.sp, fontWeight = AppFonts.fontWeight("Normal"),
                    fontFamily = AppFonts.fontFamily("Roboto"),
                    textAlign = TextAlign.Start, lineHeight = 17.sp
                )
            )

            Spacer(modifier = Modifier.width(10.dp))

            // The label comes from the step, and a click runs Popup's advance-or-close logic.
            Button(
                text = stringResource(step.buttonText),
                variant = ButtonVariant.Primary,
                onClick = onNextClicked
            )
        }
    }
}
