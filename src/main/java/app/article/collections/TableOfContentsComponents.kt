/*
 * Shows a bordered table of contents for a collection. A heading label comes first, then one row
 * per article with a large red index number, the title and a right arrow. Tapping a row passes the
 * article's index to onClick. Dividers go only between rows.
 */
package app.article.collections

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.Label
import app.ui.components.LabelStyle
import app.ui.components.PainterIcon
import app.ui.components.IconSize
import app.compose.BrandSpecificAttributes
import com.dallania.module.network.model.TableOfContents

@Composable
fun CollectionTableOfContents(data: TableOfContents, onClick: (Int) -> Unit) {
    // The padding before the border acts as an outer margin and the padding after it as inner
    // space. The 16dp spacedBy puts a gap between the label and every row and divider.
    Column(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .border(1.dp, colorResource(R.color.colorPop_Gray_Light))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Label(
            modifier = Modifier.padding(vertical = 16.dp),
            text = stringResource(R.string.woa_generic_collection_toc),
            style = LabelStyle.SmallLabelStyle,
        )

        // The loop's index here is the list position and is used only for dividers. onClick gets
        // item.index, which can differ from the position.
        data.articles.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        // An article without an index reports 0 to onClick.
                        onClick(item.index ?: 0)
                    },
            ) {
                // The large number shows the article's index in the collection. The fixed 44dp
                // width keeps the titles lined up across rows.
                Text(
                    text = item.index?.toString() ?: "",
                    modifier = Modifier
                        .width(44.dp),
                    color = colorResource(R.color.colorPop_Red)
                    , fontSize = 55.sp,
                    fontFamily = FontFamily(BrandSpecificAttributes.font()),
                )

                // weight(1f) gives the title the width left after the 44dp number and the arrow,
                // so long titles wrap instead of pushing the arrow out.
                Text(
                    text = item.title ?: "",
                    modifier = Modifier
                        .weight(1f),
                    color = colorResource(R.color.colorTextBlack)
                    , fontSize = 18.sp,
                    fontFamily = FontFamily(BrandSpecificAttributes.font()),
                    lineHeight = 26.sp,
                )

                // The Box centers the arrow vertically within the row, so it stays in the middle
                // beside multi-line titles.
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    PainterIcon(
                        modifier = Modifier
                            .padding(start = 16.dp),
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        iconSize = IconSize.Small,
                        contentDescription = "Ga naar artikel",
                    )
                }
            }
            // With three articles, dividers follow positions 0 and 1 and none follows the last. An
            // empty list shows only the label.
            if (index < data.articles.size - 1) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorResource(R.color.colorPop_Gray_Light),
                )
            }
        }
    }
}
