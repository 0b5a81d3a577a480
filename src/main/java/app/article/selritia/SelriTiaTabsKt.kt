package app.article.selritia

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose.BrandSpecificAttributes

/**
 * The tabs that are by default displayed at the top of the live blog
 *
 * We use the tab_index to trigger the tab and action that is needed
 * The update of [tabIndex] can be seen using [onTabSelect]
 *
 * @param tabIndex the selected index
 * @param onTabSelect on action when a tab is tapped
 */
@Composable
internal fun SelriTiaTabs(
    tabIndex: Int,
    onTabSelect: (index: Int) -> Unit
) {
    // Makes one header per enum value, in declaration order, so a header's position equals its
    // tab's ordinal.
    val headers = SelriTiaTab.values().map {
        stringResource(id = it.label)
    }

    // tabIndex must lie from 0 to the number of tabs minus one, because tabPositions[tabIndex]
    // fails outside that range. The divider is set to an empty block, so no line is drawn under
    // the row.
    TabRow(
        selectedTabIndex = tabIndex,
        containerColor = colorResource(id = R.color.colorBackground),
        indicator = { tabPositions ->
            TabIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[tabIndex])
            )
        },
        divider = {},
        tabs = {
            headers.forEachIndexed { index, header ->
                val selected = tabIndex == index
                // A click only reports the index. The tab shows as selected after the caller
                // passes that index back in as tabIndex.
                Tab(
                    selected = selected,
                    onClick = { onTabSelect(index) },
                    text = {
                        Text(
                            text = header,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(BrandSpecificAttributes.liveTextStyle)
                            )
                        )
                    },
                    selectedContentColor = colorResource(id = R.color.colorPrimary),
                    unselectedContentColor = colorResource(id = R.color.text_color)
                )
            }
        }
    )
}

/**
 * The tab indicator when a tab is selected
 * It provides the selection which comes from [modifier]
 */
@Composable
private fun TabIndicator(modifier: Modifier) {
    // The offset modifier is applied before fillMaxSize. The indicator then fills the selected
    // tab's bounds and draws a 2dp outline with 6dp rounded corners around the whole tab, not an
    // underline.
    Box(
        modifier = modifier
            .fillMaxSize()
            .border(
                border = BorderStroke(
                    width = 2.dp,
                    color = colorResource(id = R.color.colorPrimary)
                ),
                shape = RoundedCornerShape(6.dp)
            )
    )
}
