/*
 * Lays out a padded, full-width row of three icon buttons, one per social platform, and reports
 * the tapped platform through one shared callback. ShareButtons fixes which platforms appear and
 * in what order. Each ShareButton takes its icon, button variant and content-description string
 * from its SocialPlatform entry.
 */
package article.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.components.Button
import app.ui.components.ButtonContent

@Composable
fun ShareButtons(onClick: (SocialPlatform) -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Call order is the left-to-right order on screen, and all three buttons receive the same
        // onClick.
        ShareButton(SocialPlatform.FACEBOOK, onClick)
        ShareButton(SocialPlatform.X, onClick)
        ShareButton(SocialPlatform.WHATSAPP, onClick)
    }
}

@Composable
fun ShareButton(
    type: SocialPlatform,
    onClick: (SocialPlatform) -> Unit,
) {
    // Resolved here because stringResource needs a composable scope, which the semantics lambda
    // below does not provide.
    val cd = stringResource(id = type.contentDescription)
    Button(
        modifier = Modifier.semantics(mergeDescendants = false) {
          this.contentDescription = cd
        },
        variant = type.variant,
        buttonContent = ButtonContent.Icon,
        icon = type.icon,
        onClick = { onClick(type) },
    )
}
