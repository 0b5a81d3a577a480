package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.LocalPremiumLabelStyle

/**
 * The premium label that a premium episode shows before its text, from the destination's
 * premium label style.
 */
@Composable
internal fun PremiumLabelInline(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(LocalPremiumLabelStyle.current.premiumLabelInlineImage),
        contentDescription = null,
        modifier = modifier.height(16.dp),
    )
}
