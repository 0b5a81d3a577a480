/*
 * Renders a shop list teaser as a vertical column: an optional title header, a divider, one
 * compact teaser per item with inset dividers between them, and an optional full-width button.
 * Each item tap is forwarded with a ShopItemAnalytics built from the list title and the item's
 * one-based position. A button tap forwards the button's url. The caller's sectionConfig is reused
 * for every item, with only the layout format switched to compact.
 */
package app.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compact.CompactTeaser
import app.compose.BrandSpecificAttributes
import androidx.compose.ui.graphics.Color
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Header
import com.dallania.module.network.model.ShopListTeaser
import com.pritefen.R

/**
 * A compose component that represents a shop list teaser.
 * @param shopList The [ShopListTeaser] to be displayed.
 * @param onItemTap Callback when an item in the shop list is tapped.
 * @param onButtonTap Callback when the button is tapped.
 * @param sectionConfig The [SectionConfig] for the shop list teaser.
 */
@Composable
internal fun ShopListTeaserCompose(
    shopList: ShopListTeaser,
    onItemTap: (ArticleTapEvent, ShopItemAnalytics) -> Unit,
    onButtonTap: (url: String) -> Unit,
    sectionConfig: SectionConfig
) {
    // The description exists only when the title is non-null, but the title is not passed into the
    // string, so a blank title still gets the same description.
    val shopListTeaserContentDescription =
        shopList.title?.let {
            stringResource(R.string.brand_shop_teaser_content_description, *emptyArray<Any>())
        }

    // With no description the bare Modifier is used, so the background colour is applied in both
    // cases.
    Column(
        modifier = (
            shopListTeaserContentDescription?.let { description ->
                Modifier.semantics { contentDescription = description }
            } ?: Modifier
            )
            .background(colorResource(id = R.color.background_default)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is skipped for a null or blank title, which is stricter than the null-only
        // check used for the content description.
        shopList.title?.takeIf {
            it.isNotBlank()
        }?.let { title ->
            Header(
                font = BrandSpecificAttributes.titleFont(),
                backgroundColor = Color.Transparent,
                title = title,
                textColor = colorResource(
                    id = if (sectionConfig.isRegion) {
                        // Region sections use their own title colour, while all other sections use
                        // the default text colour.
                        R.color.shop_list_teaser_region_title
                    } else {
                        R.color.text_default
                    }
                )
            )
        }

        HorizontalDivider(color = colorResource(id = R.color.separator))

        // For each item, the analytics position is index plus one, so the third item (index 2)
        // reports position 3. The analytics type is the list title, which may be null.
        shopList.items.takeIf {
            it.isNotEmpty()
        }?.forEachIndexed { index, shopItem ->
            CompactTeaser(
                teaserItem = shopItem.toTeaserItem(),
                sectionConfig = sectionConfig.copy(
                    teaserLayoutFormat = TeaserLayoutFormat.COMPACT
                ),
                onItemTap = { event ->
                    onItemTap(
                        event,
                        ShopItemAnalytics(
                            type = shopList.title,
                            position = index + 1,
                            title = shopItem.title.orEmpty()
                        )
                    )
                }
            )
            // Dividers go only between items: with three items, indices 0 and 1 get one and index
            // 2 does not, giving two dividers.
            if (index < shopList.items.size.minus(1)) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = colorResource(id = R.color.separator)
                )
            }
        }

        // Without a button, the column ends after the last item.
        shopList.button?.let { button ->
            Button(
                modifier = Modifier.padding(horizontal = 15.dp),
                text = button.text,
                variant = ButtonVariant.Secondary,
                fullWidth = true
            ) {
                // The url is passed on unchanged; the caller decides how to open it.
                onButtonTap(button.url)
            }
        }
    }
}
