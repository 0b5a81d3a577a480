/*
 * Shows the premium icon drawable at one of the IndicatorSize dimensions, Medium by default.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pritefen.R

@Composable
fun PremiumIndicator(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    indicatorSize: IndicatorSize = IndicatorSize.Medium
) {
    // The caller's modifier comes first, then the width and height from indicatorSize; a null
    // contentDescription leaves the icon without accessible text.
    Image(
        painter = painterResource(R.drawable.premiumIcon),
        contentDescription = contentDescription,
        modifier = modifier
            .size(width = indicatorSize.width, height = indicatorSize.height)
    )
}
