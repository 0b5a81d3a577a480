/*
 * Shows a logout confirmation as a modal bottom sheet and reports the user's choice to
 * SsoLogoutWarningViewModel through setDiaLogResult. The public LogoutWarningPopup picks the
 * PopupTheme from the Appearance and hands off to a private content composable, which owns the
 * sheet state. The sheet opens fully expanded. The header's lambda and the "Ga terug" button
 * report Cancel, "Log nu uit" reports Logout, and a hidden sheet reports Dismissed. The previews
 * render the popup with and without a site name and logo.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.pellatix.pipoidcsdk.ui.Appearance

@Composable
fun LogoutWarningPopup(viewModel: SsoLogoutWarningViewModel, appearance: Appearance, appSiteName: String?, logo: Int?) {
    // Only Appearance.DARK selects the dark theme; every other Appearance value renders with
    // useDarkTheme = false.
    PopupTheme(useDarkTheme = appearance == Appearance.DARK) {
        LogoutWarningPopupContent(appSiteName, logo, viewModel)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LogoutWarningPopupContent(appSiteName: String?, logo: Int?, viewModel: SsoLogoutWarningViewModel) {
    // Starting at Expanded with skipHalfExpanded = true makes the sheet open at full height
    // straight away and never rest half-open, so a swipe down takes it directly to hidden.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )

    // This check runs on every recomposition, not once. When the sheet is swiped away or closed
    // from outside, Dismissed is reported, and it is reported again on each later recomposition
    // while the sheet stays hidden. setDiaLogResult may therefore receive Dismissed more than
    // once.
    if (!modalBottomSheetState.isVisible) {
        viewModel.setDiaLogResult(SsoLogoutWarningResult.Dismissed)
    }

    // The content slot is empty, so only the sheet and its scrim are drawn. The sheet's visibility
    // is driven entirely by modalBottomSheetState.
    ModalBottomSheetLayout(
        modifier = Modifier.semantics {
            /**
             * Set a test tag as identifier for the logout warning popup.
             * This can then be used in test automation to check for the popup's presence.
             */
            testTag = "logoutWarningPopup"
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            Column(
                modifier = Modifier.background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header gets the logo, which may be null, and a lambda that reports Cancel.
                // This is the same result the "Ga terug" button gives.
                BrandedPopupHeader(logo) {
                    viewModel.setDiaLogResult(SsoLogoutWarningResult.Cancel)
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    text = "Wil je echt uitloggen?",
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 30.sp
                    )
                )
                // Example: appSiteName "site.example" yields "Als je uitlogt bij site.example,
                // word je ...". A null appSiteName makes the elvis operator insert "", which gives
                // "Als je uitlogt, word je ..." with no stray space.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                    text = "Als je uitlogt${appSiteName?.let { " bij $it" } ?: ""}, word je mogelijk ook uitgelogd bij andere merken van Voorbeeldgroep. Je verliest dan de voordelen die je nu hebt omdat je ingelogd bent.",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 23.sp
                    )
                )
                // The cancel button keeps the default button colors but drops elevation. Its fixed
                // 325 by 45 dp size matches the logout button below it.
                Button(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(top = 25.dp, bottom = 10.dp)
                        .width(325.dp)
                        .height(45.dp)
                        .semantics {
                            /**
                             * Set test tag as identifier for the cancel button.
                             * This can then be used in test automation.
                             */
                            testTag = "cancelLogout"
                        },
                    elevation = null,
                    onClick = {
                        viewModel.setDiaLogResult(SsoLogoutWarningResult.Cancel)
                    },
                )
                {
                    Text("Ga terug")
                }
                // The logout button is filled with the theme's primary color and has a matching 1
                // dp primary border. It is tagged doLogout so automation can tell it apart from
                // cancelLogout.
                Button(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(bottom = 25.dp)
                        .width(325.dp)
                        .height(45.dp)
                        .semantics {
                            testTag = "doLogout"
                        },
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary
                    ),
                    border = BorderStroke(1.dp, color = MaterialTheme.colors.primary),
                    onClick = {
                        viewModel.setDiaLogResult(SsoLogoutWarningResult.Logout)
                    },
                )
                {
                    Text(text = "Log nu uit")
                }

            }
        },
        content = {},
    )
}

@Composable
@Preview
private fun DarkModePreview() {
    // Builds a fresh SsoLogoutWarningViewModel just for rendering, with a dark appearance, a site
    // name and a drawable logo.
    LogoutWarningPopup(SsoLogoutWarningViewModel(),
        appearance = Appearance.DARK,
        appSiteName = "site.example",
        logo = net.pellatix.pipoidcsdk.R.drawable.dpg_account
    )
}

@Composable
@Preview
private fun DarkModePreviewNoLogoNoAppSiteName() {
    // Passing null for both appSiteName and logo shows the fallback sentence without the "bij"
    // clause and the header without a logo.
    LogoutWarningPopup(SsoLogoutWarningViewModel(),
        appearance = Appearance.DARK,
        appSiteName = null,
        logo = null
    )
}

@Preview
@Composable
private fun Preview() {
    // Renders only an empty dark PopupTheme, so this preview draws no popup content.
    PopupTheme(useDarkTheme = true) {

    }
}
