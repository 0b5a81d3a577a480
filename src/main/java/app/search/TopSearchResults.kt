/*
 * Draws the list of popular queries as a titled column, with a divider under the title and under
 * each row. Each row is a single ellipsized line, and tapping it passes that row's text to
 * onQuerySubmit. An empty list composes nothing at all, not even the title.
 */
package app.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.Divider2
import androidx.compose.material.Text
import ui.util.AppFonts

@Composable
fun TopSearchResults(
    modifier: Modifier = Modifier,
    topSearchResults: List<String>,
    onQuerySubmit: (String) -> Unit
) {
    // The title and dividers are skipped as well, so the section only appears once the list holds
    // at least one query.
    if (topSearchResults.isEmpty()) {
        return
    }

    Column(modifier = modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(
            text = stringResource(R.string.search_top_search_results_title),
            modifier = Modifier.padding(vertical = 8.dp),
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(R.color.ink_black),
                fontSize = 18.sp,
                fontFamily = AppFonts.fontFamily("Stag"),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        )

        Divider2.drawDivider()

        // The list takes whatever space the surrounding Column allows, and rows beyond that space
        // scroll.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each row reads its query by index, and its click lambda holds that value, so a tap
            // submits that row's text.
            items(count = topSearchResults.size) { index ->
                val query = topSearchResults[index]
                Text(
                    text = query,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clickable { onQuerySubmit(query) },
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(R.color.cool_grey),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.fontFamily("Roboto"),
                        textAlign = TextAlign.Start
                    )
                )

                // The divider is drawn after every row, including the last, so the list ends with
                // a line.
                Divider2.drawDivider()
            }
        }
    }
}
