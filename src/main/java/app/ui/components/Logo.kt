/*
 * Draws a circular logo image from a drawable resource id, cropped to a circle and outlined with a
 * themed border.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ui.theme.LogoSizeTokens
import com.pritefen.R

@Composable
fun Logo(variant: LogoShape, size: LogoSize, logoSrc: Int) {
    // Size is applied first so clip and border work on that box; both use CircleShape, so the
    // border ring matches the cropped image, with width from LogoSizeTokens and color from the
    // avatarBorder resource.
    Image(
        painter = painterResource(logoSrc),
        contentDescription = "avatar",
        modifier = Modifier
            .size(size.size)
            .clip(CircleShape)
            .border(
                width = LogoSizeTokens.borderWidth,
                color = colorResource(R.color.avatarBorder),
                shape = CircleShape
            )
    )
}
