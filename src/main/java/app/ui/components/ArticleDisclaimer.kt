/*
 * Draws a disclaimer as a padded box whose background color follows the given DisclaimerType, with
 * the description rendered as HTML text inside. Link taps in that text are handed on through
 * onLinkClick.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ui.theme.DisclaimerStyle

@Composable
fun ArticleDisclaimer(
    description: String,
    type: DisclaimerType,
    onLinkClick: (String) -> Unit
) {
    val wrapper = DisclaimerStyle
    // Background comes before padding in the modifier chain, so the color also fills the padded
    // margin around the text.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(
                    id = type.backgroundColor
                )
            )
            .padding(
                horizontal = wrapper.horizontalPadding,
                vertical = wrapper.verticalPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        HtmlText(
            content = description,
            variant = HtmlTextStyle.DefaultHtmlTextStyle,
            onLinkClick = onLinkClick
        )
    }
}
