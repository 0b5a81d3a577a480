/*
 * Draws a horizontally scrolling row of tappable pills from a list of PillData, in list order.
 * SolteTro reads each entry by index and picks a drawing for it by its PillType; SECTION entries
 * become rounded section pills. A section pill shows its title and, when the entry is trending, a
 * fire icon in front of it. Tapping a pill copies its fields into a PillNavAttribute and hands
 * that to the caller's callback. No state is kept here; everything shown comes from the list
 * passed in.
 */
package app.soltetro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.ExperimentalMaterialApi
import app.compose.defaultFont
import app.compose.primaryBackgroundColor
import app.compose.primaryTextColor

@Composable
fun SolteTro(
    navigationData : List<PillData>,
    onPillTapped : (PillNavAttribute) -> Unit
) {
    // The row's 5dp side padding and each pill's own 5dp side padding add up: pills sit 10dp from
    // the row's edges and 10dp apart. An empty list gives an empty 58dp row.
    LazyRow(
        modifier = Modifier
            .padding(start = 5.dp, end = 5.dp)
            .height(58.dp)
            .background(color = MaterialTheme.colors.primaryBackgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null key, items are identified by position, so reordering the list ties each slot
        // to a different pill.
        items(
            count = navigationData.size,
            key = null
        ) { index ->
            val pillData = navigationData[index]
            when(pillData.pillType) {
                PillType.SECTION -> {
                    SectionPillItem(
                        onPillTapped = onPillTapped,
                        pill = pillData
                    )
                }
            }
        }
    }
}

/**
 * The opt-in is needed because the clickable Surface overload is experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SectionPillItem(
    onPillTapped : (PillNavAttribute) -> Unit, pill : PillData
) {
    // Each tap builds a fresh PillNavAttribute, passing the pill's key as uri.
    Surface(
        onClick = {
            onPillTapped(
                PillNavAttribute(
                    uri = pill.key,
                    title = pill.title,
                    trending = pill.trending
                )
            )
        },
        modifier = Modifier
            .padding(start = 5.dp, end = 5.dp),
        shape = RoundedCornerShape(size = 5.dp),
        color = colorResource(R.color.divider)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is left out entirely, not hidden, so a pill that is not trending starts
            // directly with its title.
            if (showTrendingIcon(pill)) {
                // Padding comes after size, so the 10dp start padding sits inside the 25dp box and
                // the image gets 25 − 10 = 15dp of width.
                Image(
                    painter = painterResource(id = R.drawable.gold_fire),
                    contentDescription = "trending",
                    modifier = Modifier
                        .size(25.dp)
                        .padding(start = 10.dp),
                )
            }
            // Padding comes before widthIn, so the text itself is capped at 150dp and the whole
            // cell at 170dp. A longer title is cut to one line with an ellipsis.
            Text(
                modifier = Modifier
                    .padding(10.dp)
                    .widthIn(min = 0.dp, max = 150.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = MaterialTheme.colors.primaryTextColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(defaultFont()),
                    textAlign = TextAlign.Center
                ),
                text = pill.title
            )
        }
    }
}

/**
 * Decides the icon from the trending flag alone.
 */
@Composable
private fun showTrendingIcon(pillData: PillData) : Boolean {
    return pillData.trending
}
