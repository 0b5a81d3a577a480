/*
 * Renders a snackbar with a themed filled action button, reading colours from a composition local
 * and device size from the Koin context. The host invokes it with SnackbarData; pressing the
 * button calls performAction, which resumes the showSnackbar caller with ActionPerformed.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

@Composable
internal fun AmaliaSnackbar(snackBarData: SnackbarData) {
    val snackbarColors = LocalAmaliaSnackbarColors.current
    // Looked up on each recomposition from the shared Koin context.
    val hardwareInfo = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<HardwareInfo>()
    // Tablets cap width at 355dp; elsewhere Dp.Unspecified leaves widthIn without a maximum.
    val maxWidth = when (hardwareInfo.isTabletSize) {
        true -> 355.dp
        false -> Dp.Unspecified
    }

    // Minimum height of 64dp keeps short messages from collapsing the bar.
    Snackbar(
        modifier = Modifier
            .widthIn(max = maxWidth)
            .heightIn(min = 64.dp),
        action = {
            Button(
                onClick = snackBarData::performAction,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 10.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = snackbarColors.buttonBackground,
                    contentColor = snackbarColors.buttonText,
                ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            ) {
                // A null label falls back to empty text, so the button is still drawn but blank;
                // the label is uppercased, so "retry" shows as "RETRY".
                Text(
                    text = (snackBarData.visuals.actionLabel ?: "").uppercase(),
                    color = snackbarColors.buttonText,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        containerColor = snackbarColors.background,
    ) {
        // Vertical padding matches the button's so the text and the action line up.
        Text(
            text = snackBarData.visuals.message,
            modifier = Modifier.padding(vertical = 10.dp),
            color = snackbarColors.text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
