/*
 * Holds one reusable composable lambda with a RowScope receiver, so it can be passed wherever
 * Row-style slot content is expected. It draws a vertically centred row holding a single styled
 * text label.
 */
package app.article.collections

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes
import com.pritefen.R

object InlineArticleSingletons {

    /**
     * Because this is a val on an object, every caller shares the same lambda. Text, colour and
     * font are resolved from resources and BrandSpecificAttributes each time it composes.
     */
    val inlineArticleContent: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,

            ) {
            // The line height equals the 16sp font size, so the label gets no extra leading.
            Text(
                text = stringResource(id = R.string.collection_see_more),
                style = TextStyle(
                    color = colorResource(id = R.color.primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(BrandSpecificAttributes.liveTextStyle),
                    lineHeight = 16.sp
                )
            )
        }
    }
}
