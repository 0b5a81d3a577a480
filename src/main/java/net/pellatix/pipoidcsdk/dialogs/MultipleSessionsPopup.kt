/*
 * Shows a modal bottom sheet listing the user's existing sessions and reports what the user picks
 * to SsoMultipleSessionDialogViewModel through setMultipleSessionDialogResult.
 * MultipleSessionsPopup picks the theme from the Appearance value and hands everything to
 * MultipleSessionsPopUpContent, which owns the sheet state. The header's close action reports
 * Cancel. The link at the bottom reports NewLogin and then hides the sheet. Whenever the sheet is
 * not visible, Dismissed is reported. The session rows come from PopupSessions, which receives the
 * same view model.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.ui.Appearance

/**
 * Renders the multiple sessions popup as a modal bottom sheet.
 */
@Composable
fun MultipleSessionsPopup(
    viewModel: SsoMultipleSessionDialogViewModel,
    pipSessions: List<PipSession>,
    appearance: Appearance,
    appSiteName: String?,
    logo: Int?
) {
    // Only Appearance.DARK selects the dark theme, and every other Appearance value renders light.
    val isDarkMode = appearance == Appearance.DARK

    // Everything inside is composed under PopupTheme, so both MaterialTheme.colors and
    // PopupTheme.colors used below follow the dark flag.
    net.pellatix.pipoidcsdk.dialogs.PopupTheme(useDarkTheme = isDarkMode) {
        MultipleSessionsPopUpContent(pipSessions, logo, appSiteName, viewModel)
    }
}

/**
 * This holds the sheet state and wires every control in the popup to a result on the view model.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun MultipleSessionsPopUpContent(
    pipSessions: List<PipSession>,
    logo: Int?,
    appSiteName: String?,
    viewModel: SsoMultipleSessionDialogViewModel
) {
    // The sheet starts Expanded, so it is on screen at first composition. With skipHalfExpanded
    // set, a swipe moves it between fully expanded and hidden, with no half state.
    val modalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded, skipHalfExpanded = true)

    // This check runs in the composition body rather than in an effect. It fires on every
    // recomposition while the sheet is hidden, whether the sheet was swiped away, closed by a
    // scrim tap or hidden by hide().
    if (!modalBottomSheetState.isVisible) viewModel.setMultipleSessionDialogResult(SsoMultipleSessionsDialogResult.Dismissed)
    // The scope is tied to this composition and is needed because hide() is a suspend function
    // that cannot be called from a click lambda directly.
    val scope = rememberCoroutineScope()

    // The layout's content is empty, so only the sheet is drawn over whatever is behind. The test
    // tag lets UI tests find the popup.
    ModalBottomSheetLayout(
        modifier = Modifier.semantics { testTag = "multipleSessionsPopup" },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            Column(modifier = Modifier
                .background(MaterialTheme.colors.background)) {
                // The header's trailing lambda reports Cancel. The sheet is left as it is and is
                // not hidden here.
                BrandedPopupHeader(logo = logo) {
                    viewModel.setMultipleSessionDialogResult(
                        SsoMultipleSessionsDialogResult.Cancel
                    )
                }
                Text(
                    "Je bent nog niet ingelogd",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 30.sp
                    )
                )
                Text(
                    "Klik op jouw e-mailadres om in te loggen",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        lineHeight = 21.sp
                    )
                )
                // When appSiteName is given, a space, the word "op" and the name are added. For
                // example, "news.example" yields "...inloggen op news.example. ". When it is null,
                // orEmpty() adds nothing, so the sentence ends right after "inloggen".
                Text(
                    "Omdat je al bij één of meerdere merken van Voorbeeldgroep bent ingelogd, kun je nu met één klik inloggen${
                        appSiteName?.let {
                            " op $it"
                        }.orEmpty()
                    }. ",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 50.dp, end = 50.dp, top = 15.dp, bottom = 30.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        lineHeight = 23.sp
                    )
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The session entries are drawn by PopupSessions, which is given the same view
                    // model as the other controls in this sheet.
                    PopupSessions(viewModel, pipSessions)
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "Inloggen met ander e-mailadres",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 30.dp)
                            .align(Alignment.CenterVertically)
                            .semantics { testTag = "startNewLogin" }
                            .clickable {
                                // The result is set first and the animated hide() follows. Once
                                // the sheet is no longer visible, the check at the top of this
                                // function also runs on recomposition.
                                scope.launch {
                                    viewModel.setMultipleSessionDialogResult(
                                        SsoMultipleSessionsDialogResult.NewLogin
                                    )
                                    modalBottomSheetState.hide()
                                }
                            },
                        style = TextStyle(
                            color = PopupTheme.colors.hyperlink,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.Underline,
                            lineHeight = 21.sp
                        )
                    )
                }
            }
        },
        content = {}
    )
}

/**
 * This preview shows the light theme with a logo, a site name and three identical sessions.
 */
@Preview
@Composable
private fun Preview() {
    MultipleSessionsPopup(
        viewModel = SsoMultipleSessionDialogViewModel(),
        pipSessions = listOf(
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example")
        ),
        appearance = Appearance.LIGHT,
        appSiteName = "news.example",
        logo = R.drawable.dpg_account
    )
}

/**
 * This preview is the same as the light one except for Appearance.DARK.
 */
@Preview
@Composable
private fun DarkModePreview() {
    MultipleSessionsPopup(
        viewModel = SsoMultipleSessionDialogViewModel(),
        pipSessions = listOf(
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example")
        ),
        appearance = Appearance.DARK,
        appSiteName = "news.example",
        logo = R.drawable.dpg_account
    )
}

/**
 * This preview passes null for both logo and appSiteName, which exercises the sentence without a
 * site name and the header without a logo.
 */
@Preview
@Composable
private fun NoLogoNoAppNamePreview() {
    MultipleSessionsPopup(
        viewModel = SsoMultipleSessionDialogViewModel(),
        pipSessions = listOf(
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example"),
            PipSession("blaat", "blaat@mail.example")
        ),
        appearance = Appearance.DARK,
        appSiteName = null,
        logo = null
    )
}
