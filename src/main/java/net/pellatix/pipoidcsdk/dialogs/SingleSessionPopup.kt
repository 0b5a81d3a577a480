/*
 * Shows a modal dialog saying the user was signed in automatically, optionally naming their email,
 * and reports what the user did to the view model through `setResult`. `SingleSessionPopup`
 * chooses the dark or light popup theme from the appearance and wraps `SingleSessionPopupContent`,
 * which builds the scrim, card, header, text, link and button. Each tap handler sends one
 * `SsoSingleSessionDialogResult`: a dismiss request or a tap on the scrim sends Dismissed, the
 * header's lambda sends Cancel, the link sends NewLogin and the button sends CloseButton. The
 * previews give each render a fresh view model, so nothing they do carries over between them.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.ui.Appearance

/**
 * Preview with a null email and a null logo, so the greeting ends with a period, the email line is
 * skipped and the header gets no logo.
 */
@Preview
@Composable
private fun NoLogoNoEmailPreview() {
    SingleSessionPopup(SsoSingleSessionDialogViewModel(), Appearance.LIGHT, null, null)
}

/**
 * Light-theme preview with both an email and a logo, so the greeting continues onto the email
 * line.
 */
@Preview
@Composable
private fun Preview() {
    SingleSessionPopup(
        SsoSingleSessionDialogViewModel(),
        Appearance.LIGHT,
        "user@mail.example",
        R.drawable.dpg_account)
}

/**
 * Same inputs as the light preview, but with the dark popup theme.
 */
@Preview
@Composable
private fun PreviewDarkMode() {
    SingleSessionPopup(
        SsoSingleSessionDialogViewModel(),
        Appearance.DARK,
        "user@mail.example",
        R.drawable.dpg_account
    )
}

/**
 * Tablet preview, where the 400dp maximum card width keeps the card narrower than the screen.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun PreviewTablet() {
    SingleSessionPopup(
        SsoSingleSessionDialogViewModel(),
        Appearance.LIGHT,
        "user@mail.example",
        R.drawable.dpg_account
    )
}


/**
 * The dark theme is chosen only when appearance is Appearance.DARK; every other appearance value
 * gets the non-dark theme.
 */
@Composable
fun SingleSessionPopup(viewModel: SsoSingleSessionDialogViewModel, appearance: Appearance, email: String?, logo: Int?) {
    PopupTheme(appearance == Appearance.DARK) {
        SingleSessionPopupContent(viewModel, email, logo)
    }
}

@Composable
fun SingleSessionPopupContent(viewModel: SsoSingleSessionDialogViewModel, email: String?, logo: Int?) {
    // The Dialog's own dismiss request and a tap on the scrim both report Dismissed, so callers
    // see one outcome for either way of leaving.
    Dialog(onDismissRequest = { viewModel.setResult(SsoSingleSessionDialogResult.Dismissed)}) {
        // Fills the dialog window with the surface text color at 32% alpha, which acts as a dimmed
        // scrim. The contentDescription labels the scrim in the semantics tree, for example so
        // tests can find it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f))
                .clickable { viewModel.setResult(SsoSingleSessionDialogResult.Dismissed) }
                .semantics {
                    contentDescription = "singleSessionPopup"
                }
        ) {
            // Padding is applied before clip and background, so the 10dp on each side stays
            // outside the rounded card and keeps it off the screen edges on narrow phones. widthIn
            // caps the card at 400dp.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .widthIn(max = 400.dp)
                    .padding(start = 10.dp, end = 10.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        color = MaterialTheme.colors.surface,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .clickable(enabled = false) { }
            ) {
                // The header gets its own result, Cancel, which is kept apart from Dismissed so
                // the caller can tell the two actions apart.
                BrandedPopupHeader(logo) { viewModel.setResult(SsoSingleSessionDialogResult.Cancel) }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                ) {
                    // The greeting depends on email. With an email it ends in " met", giving "Je
                    // bent automatisch ingelogd met", and the next line finishes the sentence.
                    // With a null email it ends in ".", and no email line is shown.
                    Text(
                        text = """Je bent automatisch ingelogd${if (email != null) " met" else "."}""",
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = MaterialTheme.colors.onBackground,
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp,
                            lineHeight = 23.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    if (email != null) {
                        Text(
                            text = "$email.",
                            modifier = Modifier
                                .fillMaxWidth(),
                            style = TextStyle(
                                color = MaterialTheme.colors.onBackground,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 23.sp,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                        )
                    }

                    // An underlined text link that reports NewLogin when tapped. Its
                    // "startNewLogin" description labels it in the semantics tree.
                    Text(
                        text = "Inloggen met ander e-mailadres",
                        modifier = Modifier
                            .fillMaxWidth()
                            .semantics {
                                contentDescription = "startNewLogin"
                            }
                            .clickable { viewModel.setResult(
                                SsoSingleSessionDialogResult.NewLogin
                            )},
                        style = TextStyle(
                            color = MaterialTheme.colors.onBackground,
                            textDecoration = TextDecoration.Underline,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // A fixed 205x40dp button with square corners, a 1dp outline and the theme
                    // background color. It reports CloseButton, a result separate from Dismissed
                    // and Cancel.
                    Button(
                        onClick = {viewModel.setResult(SsoSingleSessionDialogResult.CloseButton)},
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 15.dp, bottom = 20.dp)
                            .width(205.dp)
                            .height(40.dp)
                            .semantics {
                                contentDescription = "closeButton"
                            },
                        shape = RectangleShape,
                        border = BorderStroke(1.dp, MaterialTheme.colors.onBackground),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background)
                    ) {
                        Text(text="Oké, begrepen")
                    }
                }
            }
        }
    }
}
