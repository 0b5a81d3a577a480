/*
 * Draws a fixed-height top bar for collection articles by placing a Material 3 center-aligned app
 * bar at the bottom of a full-width Row painted in backgroundColor. The title slot shows a large
 * premium badge when isPremium is true and the app logo otherwise. The action slot holds
 * read-later and share buttons that only invoke the caller's callbacks, and the navigation slot
 * renders whatever composable the caller passes in. Navigation, title and action content is tinted
 * white.
 */
package app.collections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.IndicatorSize
import app.ui.components.PremiumIndicator

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarColors are marked as
 * experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionsToolbar(
    backgroundColor: Color,
    onReadLaterClicked: () -> Unit,
    onShareClicked: () -> Unit,
    isPremium: Boolean,
    navigationIcon: @Composable () -> Unit,
    height: Int = 90
) {
    // height is measured in dp and defaults to 90. Bottom alignment pins the app bar to the Row's
    // lower edge, so any height beyond the bar's own is left as background-coloured space above
    // it.
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(backgroundColor),
    ) {
        // The container colour matches backgroundColor so the bar blends into the Row. The black
        // scrolled colour could only take effect through a scroll behaviour, and none is passed
        // here.
        CenterAlignedTopAppBar(
            title = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Title content starts at the left of a row that fills the whole title slot,
                    // even though the bar itself is center-aligned.
                    if (isPremium) {
                        PremiumIndicator(
                            contentDescription = stringResource(id = R.string.premium_subscription_message),
                            indicatorSize = IndicatorSize.Large
                        )
                    } else {
                        // The logo is 36dp with 5dp rounded corners. Its null content description
                        // leaves it without an accessibility label.
                        Image(
                            painter = painterResource(id = R.drawable.logo_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(36.dp)
                                .clip(RoundedCornerShape(5.dp))
                        )
                    }
                }
            },
            navigationIcon = navigationIcon,
            actions = {
                IconButton(onClick = onReadLaterClicked) {
                    // Both action icons have no content description, and they take their white
                    // tint from actionIconContentColor.
                    Icon(
                        painter = painterResource(id = R.drawable.read_later_outline),
                        contentDescription = null
                    )
                }

                IconButton(onClick = onShareClicked) {
                    Icon(
                        painter = painterResource(id = R.drawable.share_ios_export),
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarColors(
                containerColor = backgroundColor,
                scrolledContainerColor = colorResource(id = R.color.black),
                navigationIconContentColor = Color.White,
                titleContentColor = Color.White,
                actionIconContentColor = Color.White
            ),
        )
    }
}
