/*
 * Shows a scrolling list of composite-block sub-items on the super-menu background. Each item is
 * drawn by CompositeSingleItem and followed by NewsDivider. A null list shows no rows, and taps go
 * straight to handleCompositeSubItemTap.
 */
package app.supermenu.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.compose.superMenuBgColor
import com.dallania.module.network.model.CompositeBlockSubItems

@Composable
fun SectionListScreen(
    items: ArrayList<CompositeBlockSubItems>?,
    handleCompositeSubItemTap: (name: String, url: String, isInternalLink: Boolean) -> Unit,
) {
    // This inset is applied after the background, so the padded strip still shows the background
    // colour.
    val xPadding = dimensionResource(R.dimen.composite_block_padding_start)
    Box(
        Modifier
            .background(MaterialTheme.colors.superMenuBgColor)
            .fillMaxSize()
            .padding(horizontal = xPadding)) {

        Surface(modifier = Modifier.padding(10.dp)) {
            LazyColumn() {

                val listItems: List<CompositeBlockSubItems> = items ?: emptyList()

                items(listItems) { item ->
                    Column() {
                        Box(modifier = Modifier) {
                            // useLogo is false, so rows here always use iconSuperMenu and its
                            // tint, never the themed logo icons.
                            CompositeSingleItem(
                                item = item,
                                handleCompositeSubItemTap,
                                false
                            )

                        }
                        // A divider follows every item, including the last.
                        NewsDivider()
                    }
                }
            }
        }
    }
}
