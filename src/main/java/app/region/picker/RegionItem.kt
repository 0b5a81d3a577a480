/*
 * Composable rows for a region picker list: a letter divider, a red section header and a clickable
 * region row. The region row passes the region's key, not its display name, to both its select and
 * remove callbacks. It shows either a plain one-colour name or a two-colour name when a highlight
 * prefix is given. All text here uses the live text font family from BrandSpecificAttributes, with
 * 18sp line height and start alignment.
 */
package app.region.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose.BrandSpecificAttributes

/**
 * Draws newKey as a 22sp label in text_90, padded 15dp and held to 24dp height; the string is
 * shown exactly as given.
 */
@Composable
fun RegionAlphabeticDivider(newKey: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = newKey,
            modifier = Modifier.padding(15.dp).height(24.dp),
            style = TextStyle(color = colorResource(R.color.text_90), fontSize = 22.sp, lineHeight = 18.sp, textAlign = TextAlign.Start, fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle()))
        )
    }
}

// TODO there's a lot duplication here
@Composable
fun RegionItem(regionName: String, regionKey: String, isRecentlySelected: Boolean = false, isSelected: Boolean, isPinned: Boolean = false, removeFromRecentlySelected: (String) -> Unit, onRegionSelected: (String) -> Unit, highlightPrefix: String? = null) {
    // The whole row is clickable and passes regionKey to onRegionSelected; a tap on the trailing
    // remove button goes to that button's own handler instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onRegionSelected(regionKey) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The pin drawable depends on isPinned alone, but the tint is text_90 when the row is
        // either selected or pinned; an unpinned, unselected row gets text_40.
        Icon(painter = if (isPinned) painterResource(R.drawable.ic_pinned_region) else painterResource(
            R.drawable.ic_unpinned_region
        ), contentDescription = "region_pin",
            modifier = Modifier.padding(15.dp).height(24.dp),
            tint = if (isSelected || isPinned) {
                colorResource(R.color.text_90)
            } else {
                colorResource(R.color.text_40)
            }
        )
        // With a prefix the name is split into two colours, and isSelected no longer affects the
        // text colour.
        if (highlightPrefix != null) {
            Text(
                text = buildAnnotatedString {
                    withStyle (style = SpanStyle(color = colorResource(R.color.text_90))) {
                        // Only highlightPrefix.length is used, not its characters: for regionName
                        // "Berlin" and prefix "Ber", "Ber" is drawn in text_90 and "lin" in
                        // text_50. A prefix longer than regionName makes substring throw, so it
                        // must be no longer than the name.
                        append(regionName.substring(0, highlightPrefix.length))
                    }
                    pushStringAnnotation(tag = regionName.substring(highlightPrefix.length), annotation = regionName.substring(highlightPrefix.length))
                    withStyle (style = SpanStyle(color = colorResource(R.color.text_50))) {
                        append(regionName.substring(highlightPrefix.length))
                    }
                    // Closes the annotation opened above, so it covers just the remainder.
                    pop()
                },
                style = TextStyle(
                    lineHeight = 18.sp,
                    textAlign = TextAlign.Start,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle())
                ),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else {
            // Without a prefix the whole name is one colour: text_90 when selected and text_50
            // otherwise. weight(1f) gives the name the width left over, so the trailing cross
            // stays at the row's end, and a long name is cut to one line with an ellipsis.
            Text(text = regionName,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = if (isSelected) {
                        colorResource(R.color.text_90)
                    } else {
                        colorResource(R.color.text_50)
                    }, // if it's not selected set it to grey
                    lineHeight = 18.sp, textAlign = TextAlign.Start, fontSize = 16.sp, fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle()))
            )
        }
        // Recent rows get a red cross that calls removeFromRecentlySelected with regionKey; its
        // test tag includes the key, so each row's button can be found on its own.
        if (isRecentlySelected) {
            IconButton(onClick = {
                removeFromRecentlySelected(regionKey)
            },
                modifier = Modifier,
                content = {
                    Icon(painter = painterResource(R.drawable.ic_cross),
                        contentDescription = "region_pin",
                        modifier = Modifier
                            .padding(15.dp)
                            .height(24.dp)
                            .testTag("remove_recent_region_$regionKey"),
                        tint = colorResource(R.color.red))}
            )
        }

    }
}

/**
 * Section header row: text in red at 16sp, with the same padding and height as the divider.
 */
@Composable
fun RegionSelectHeader(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(15.dp).height(24.dp),
            style = TextStyle(color = colorResource(R.color.red), fontSize = 16.sp, lineHeight = 18.sp, textAlign = TextAlign.Start, fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle()))
        )
    }
}
