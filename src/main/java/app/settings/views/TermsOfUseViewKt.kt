/*
 * Shows terms-of-use HTML as styled text inside a full-size box with horizontal padding that
 * scrolls vertically. Links get their own color, but taps on them go to a handler that ignores
 * them.
 */
package app.settings.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.pritefen.R
import html.HtmlText

@Composable
fun TermsOfUseView(html: String) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
    ) {
        HtmlText(
            html = html,
            modifier =
                Modifier
                    .padding(top = 17.dp),
            textStyle = TextStyle(color = colorResource(R.color.kubusPurple)),
            hyperlinkTextColor = colorResource(R.color.dustygray),
            onHyperLinkClicked = NoOpStringHandler.instance,
        )
    }
}
