/*
 * Renders a column of tappable rows, one per PipSession, and hands the tapped session to the
 * dialog's view model through setSelectedSession. Each row reads its divider colour from
 * PopupTheme's extended colours, so the list must be composed inside PopupTheme to get the
 * intended palette. The preview helpers at the end wrap the same sample list in the light and dark
 * variants.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.model.PipSession

@Composable
fun PopupSessions(
    viewModel: SsoMultipleSessionDialogViewModel,
    pipSessions: List<PipSession>
) {
    // Rows keep the list's order, and an empty list composes an empty Column with nothing
    // clickable.
    Column {
        // The index only feeds the row's test tag, so duplicate sessions still get distinct tags.
        pipSessions.forEachIndexed { index, session ->
            Session(index = index, pipSession = session) { selectedSession ->
                viewModel.setSelectedSession(selectedSession)
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Session(
    index: Int,
    pipSession: PipSession,
    onSessionClicked: (PipSession) -> Unit
) {
    // Read from LocalExtendedColors, which falls back to the dark divider colour when no
    // PopupTheme sits above this call.
    val extendedColors = PopupTheme.colors
    val borderColor = extendedColors.divider
    val icon = painterResource(id = R.drawable.ic_baseline_person_outline_24)
    val arrowIcon = painterResource(id = R.drawable.button_next_light)

    // clickable comes before height in the chain, so the touch area and ripple span the whole 65dp
    // row.
    ListItem(
        modifier = Modifier
            .clickable(onClick = {
                onSessionClicked(pipSession)
            })
            .height(65.dp)
            .semantics {
                // Example: the third row in the list gets the tag "pipSession2".
                testTag = "pipSession$index" // used for ui testing
            }
            .drawBehind {
                // Bottom edge line, inset 15dp from each side and 1dp thick, drawn behind the item
                // content.
                drawLine(
                    color = borderColor,
                    start = Offset(15.dp.toPx(), size.height),
                    end = Offset(size.width - 15.dp.toPx(), size.height),
                    strokeWidth = 1f.dp.toPx()
                )
            }
            .drawBehind {
                // Top edge line with the same inset, so the first and last rows also get an outer
                // border.
                drawLine(
                    color = borderColor,
                    start = Offset(15.dp.toPx(), 0f),
                    end = Offset(size.width - 15.dp.toPx(), 0f),
                    strokeWidth = 1f.dp.toPx()
                )
            },
        icon = {
            Icon(
                painter = icon,
                contentDescription = "select email ${pipSession.email}",
                modifier = Modifier
                    .background(MaterialTheme.colors.surface, CircleShape)
                    .padding(10.dp),
                tint = MaterialTheme.colors.onSurface
            )
        },
        trailing = {
            Icon(
                painter = arrowIcon,
                contentDescription = "select email ${pipSession.email}",
                modifier = Modifier.padding(end = 10.dp),
                tint = MaterialTheme.colors.onBackground
            )
        },
        text = {
            Text(
                text = pipSession.email,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp
                )
            )
        }
    )
}

/**
 * Internal so both previews share one sample list; taps here go to a view model created only for
 * this preview.
 */
@Composable
internal fun SessionListForPreview() {
    PopupSessions(
        viewModel = SsoMultipleSessionDialogViewModel(),
        pipSessions = listOf(
            PipSession("blaat", "user@mail.example"),
            PipSession("blaat", "user@mail.example"),
            PipSession("blaat", "user@mail.example")
        )
    )
}

/**
 * Light variant, since PopupTheme defaults useDarkTheme to false.
 */
@Preview(showBackground = true)
@Composable
private fun SessionListPreview() {
    PopupTheme {
        SessionListForPreview()
    }
}

@Preview(showBackground = true)
@Composable
private fun SessionListPreviewDarkMode() {
    // Passing true selects the dark Material palette and the dark divider and hyperlink colours.
    PopupTheme(true) {
        SessionListForPreview()
    }
}
