/*
 * Draws the popup dialog header as one row: an optional caller logo at the start, then the account
 * header logo and a close cross pushed to the end, with a 1dp divider under the row. The current
 * MaterialTheme light or dark setting picks the drawables for the account logo and the cross, and
 * PopupTheme supplies the divider colour. Two previews render the header with and without the
 * caller logo.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import net.pellatix.pipoidcsdk.R

/**
 * Renders a header containing an optional logo, the account logo, a closing cross and a divider line below
 */
@Composable
internal fun BrandedPopupHeader(
    @DrawableRes logo: Int?,
    onCancel: () -> Unit,
) {
    val borderColor = PopupTheme.colors.divider
    val logoResId = if (MaterialTheme.colors.isLight) R.drawable.dpg_media_account_header_logo_light else R.drawable.dpg_media_account_header_logo_dark
    val closeResId = if (MaterialTheme.colors.isLight) R.drawable.button_close_light else R.drawable.button_close_dark
    // This value is both the row's bottom padding and the distance the divider sits below the
    // content, so the line lands on the padded row's bottom edge.
    val drawLinePadding = 10.dp
    // drawBehind comes after padding and height in the chain, so size is the 40dp inner area. At
    // density 2 that area is 80px high, which gives y = 80 + 20 = 100px. The line spans only the
    // inner width, not the start and end padding.
    val drawLineModifier = Modifier.drawBehind(
        onDraw = {
            // line sits below the content, inside the bottom padding
            val y = size.height + drawLinePadding.toPx()
            drawLine(
                color = borderColor,
                start = Offset(
                    x = 0f,
                    y = y
                ),
                end = Offset(
                    x = size.width,
                    y = y
                ),
                strokeWidth = 1.dp.toPx()
            )
        }
    )
    val paddingModifier = Modifier.height(40.dp)
    val padding = 15.dp
    Row(
        modifier = Modifier
            .padding(start = padding, top = padding, end = padding, bottom = drawLinePadding)
            .then(paddingModifier)
            .then(drawLineModifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        logo?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.height(35.dp),
            )
        }
        // The weighted spacer takes all free width, so the account logo and the cross stay at the
        // end even when logo is null.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(id = logoResId),
            contentDescription = null,
        )
        val crossSize = 16.dp
        // Only the 16dp-high icon is clickable, and its testTag lets UI tests find it.
        Icon(
            painter = painterResource(id = closeResId),
            contentDescription = stringResource(id = R.string.close_dialog),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(crossSize)
                .semantics {
                    this.testTag = "closeCross"
                }
                .clickable {
                    onCancel()
                },
            tint = MaterialTheme.colors.onSurface,
        )
    }
}

@PreviewLightDark
@Composable
private fun HeaderPreview() {
    BrandedPopupHeader(R.drawable.dpg_account) {}
}

@PreviewLightDark
@Composable
private fun NoLogoHeaderPreview() {
    BrandedPopupHeader(null) {}
}
