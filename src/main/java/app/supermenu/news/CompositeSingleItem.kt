/*
 * Draws one tappable 50dp row for a composite-block sub-item: leading padding, an optional 24dp
 * icon, a one-line title that fills the remaining width, and a trailing icon. A tap passes the
 * item's title and uri, plus true, to the callback. The icon is chosen once per composition as a
 * pair of an image model and an optional tint resource id. When there is no model, the image and
 * its spacer are skipped. NewsDivider draws a full-width divider, inset 15dp on each side, in the
 * super-menu background colour.
 */
package app.supermenu.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont as defaultFontFamily
import app.compose.superMenuBgColor
import app.compose.superMenuComponentDescriptionColor
import coil.compose.rememberAsyncImagePainter
import com.dallania.module.network.model.CompositeBlockSubItems
import components.TrailingIcon

@Composable
fun CompositeSingleItem(
    item: CompositeBlockSubItems,
    handleCompositeSubItemTap: (String, String, Boolean) -> Unit,
    useLogo: Boolean
) {
    // One horizontal gap, used at the row start, after the icon and after the trailing icon.
    val xPadding = 15.dp

    // Logo icons follow the system theme and have no tint; otherwise the super-menu icon with its tint colour is used
    val icon: Pair<Any?, Int?> = if (useLogo && item.icons != null) {
        // Either themed variant may still be null, and a null variant hides the image below.
        val iconSquare =
            if (isSystemInDarkTheme()) item.icons?.dark else item.icons?.light
        Pair(iconSquare, null)
    } else {
        // A null tintColor leaves the image untinted.
        Pair(item.iconSuperMenu?.iconRes, item.iconSuperMenu?.tintColor)
    }

    // The whole row is the click target, and the third argument is always true here.
    Row(modifier = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .clickable(onClick = {
            handleCompositeSubItemTap(item.title, item.uri, true)
        }),
        verticalAlignment = Alignment.CenterVertically) {

        Spacer(modifier = Modifier.width(xPadding).fillMaxHeight())

        // With no model, the title starts right after the leading spacer.
        if (icon.first != null) {
            // The model is typed Any?, so logo icons and iconRes values go through the same
            // painter call.
            val painter = rememberAsyncImagePainter(icon.first)
            Image(
                painter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter =
                icon.second?.let { ColorFilter.tint(color = colorResource(id = it)) },
            )
            Spacer(modifier = Modifier.width(xPadding).fillMaxHeight())
        }

        // weight(1f) gives the title the width left by the fixed-size pieces, so the trailing icon
        // stays at the end, and long titles are cut to one line with an ellipsis.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = MaterialTheme.colors.superMenuComponentDescriptionColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(defaultFontFamily()),
                textAlign = TextAlign.Start,
            )
        )
        TrailingIcon(true)
        Spacer(modifier = Modifier.width(xPadding).fillMaxHeight())
    }
}

@Composable
fun NewsDivider() {
    val padding = 15.dp
    val dividerWidth = 1.dp

    Box(modifier = Modifier.padding(horizontal = padding)) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(dividerWidth),
            color = MaterialTheme.colors.superMenuBgColor
        )
    }
}
