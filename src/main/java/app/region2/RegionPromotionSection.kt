/*
 * Builds the region promotion block in Compose: an optional carousel under a title strip, then a
 * header with the active region's name, an optional ticker and compact article teasers, then two
 * region buttons. The public function reads everything from RegionPromotionData and passes taps,
 * the carousel's last index and button clicks to the caller's callbacks. The private helpers keep
 * no state of their own. Each part gets its own copy of the shared SectionConfig with a different
 * teaserLayoutFormat. Which pair of buttons shows depends only on whether the active region is
 * null.
 */
package app.region2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compact.CompactTeaser
import app.compact.HorizontalCarousel
import app.compose.regionPromotionTitle
import app.section.teasers.SectionConfig
import app.navigation.ArticleTapEvent
import app.teaser2.TeaserLayoutFormat
import app.ticker.Ticker
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Divider2
import app.ui.components.DividerVariant
import com.dallania.module.network.model.RegionPromotionTeaser
import com.dallania.module.network.model.TickerAction
import com.pritefen.R
import com.zenvafen.core.model.data.ArticleItem

// Region promotion block: optional carousel, the articles of the region and the region buttons
@Composable
fun renderRegionPromotion(
	regionPromotionData: RegionPromotionData,
	onTeaserItemTap: (ArticleTapEvent) -> Unit,
	onLastIndexUpdated: (Int) -> Unit,
	sectionConfig: SectionConfig,
	navigateToTheRegion: () -> Unit,
	saveRegion: () -> Unit,
	changeRegion: () -> Unit,
) {
	val title = regionPromotionData.regionPromotionTeaser.title?.text.orEmpty()
	// The label describes the whole block, and mergeDescendants = false leaves each child with its
	// own semantics node.
	val a11yLabel = stringResource(R.string.region_promotion_accessibility_label, *emptyArray<Any>())
	Column(
		modifier =
			Modifier
				.background(colorResource(R.color.ui_white))
				.semantics(mergeDescendants = false) { contentDescription = a11yLabel },
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// A null or empty carousel list skips the carousel, its title strip and the 10 dp spacer
		// together, so no empty band is drawn.
		if (!regionPromotionData.regionPromotionTeaser.carouselArticleList.isNullOrEmpty()) {
			renderCarouselBlock(regionPromotionData.regionPromotionTeaser, onTeaserItemTap, onLastIndexUpdated, sectionConfig)
			Spacer(modifier = Modifier.height(10.dp))
		}

		// When no region is stored, the header falls back to a fixed name. The article and ticker
		// lists still come from activeRegionData either way.
		renderArticlesList(
			regionPromotionData.activeRegionData.region?.name ?: "Utrecht",
			regionPromotionData.activeRegionData.regionArticles,
			regionPromotionData.activeRegionData.regionTickerArticles,
			regionPromotionData.activeRegionData.tickerAction,
			onTeaserItemTap,
			sectionConfig,
		)

		Spacer(modifier = Modifier.height(20.dp))
		// Without a stored region the buttons offer choosing one, otherwise opening or changing it
		if (regionPromotionData.activeRegionData.region == null) {
			// With no region, the first button calls changeRegion and the second calls saveRegion.
			// Both buttons use the same padding, in Secondary-then-Tertiary order.
			Button(
				modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
				text = stringResource(R.string.button_choose_region),
				variant = ButtonVariant.Secondary,
				onClick = { changeRegion() },
			)

			Button(
				modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
				text = stringResource(R.string.button_no_region),
				variant = ButtonVariant.Tertiary,
				onClick = { saveRegion() },
			)
		} else {
			// With a region, the first button calls navigateToTheRegion and the second calls
			// changeRegion, the same callback the first button uses in the other branch.
			Button(
				modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
				text = stringResource(R.string.button_change_region),
				variant = ButtonVariant.Secondary,
				onClick = { navigateToTheRegion() },
			)
			Button(
				modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
				text = stringResource(R.string.button_remove_region),
				variant = ButtonVariant.Tertiary,
				onClick = { changeRegion() },
			)
		}

		Spacer(modifier = Modifier.height(10.dp))
	}
}

/**
 * Draws a full-width strip with the uppercased teaser title, or an empty string when the title or
 * its text is null, above a horizontal carousel of the teaser's articles.
 */
@Composable
private fun renderCarouselBlock(
	teaser: RegionPromotionTeaser,
	onTeaserItemTap: (ArticleTapEvent) -> Unit,
	onLastIndexUpdated: (Int) -> Unit,
	sectionConfig: SectionConfig,
) {
	Column {
		Box(
			modifier =
				Modifier
					.fillMaxWidth()
					.background(colorResource(R.color.region_promotion_carousel_background)),
		) {
			val regionPromotionByColor = regionPromotionTitle
			Text(
				text = (teaser.title?.text?.uppercase()) ?: "",
				style = regionPromotionByColor,
				modifier =
					Modifier
						.background(colorResource(R.color.region_promotion_header_background))
						.padding(horizontal = 10.dp, vertical = 5.dp),
			)
		}
		// The elvis fallback only satisfies the nullable type, since the caller draws this block
		// only for a non-empty list.
		HorizontalCarousel(
			list = teaser.carouselArticleList ?: emptyList(),
			onTeaserItemTap = onTeaserItemTap,
			onLastIndexUpdated = onLastIndexUpdated,
			sectionConfig =
				sectionConfig.copy(
					teaserLayoutFormat = TeaserLayoutFormat.REGION_PROMOTION_CAROUSEL,
				),
		)
	}
}

/**
 * Shows the region header, then the ticker if there are ticker items, then one compact teaser per
 * article. With an empty article list only the header and the optional ticker appear.
 */
@Composable
private fun renderArticlesList(
	regionTitle: String,
	articles: List<ArticleItem>,
	tickerItems: List<ArticleItem>?,
	tickerAction: TickerAction?,
	onTeaserItemTap: (ArticleTapEvent) -> Unit,
	sectionConfig: SectionConfig,
) {
	val a11yLabel = stringResource(R.string.region_promotion_accessibility_label, *emptyArray<Any>())
	Column(
		modifier =
			Modifier.semantics(mergeDescendants = false) { contentDescription = a11yLabel },
		verticalArrangement = Arrangement.Top,
	) {
		renderRegionHeader(regionTitle.uppercase())

		// A null or empty ticker list leaves out the ticker and its padding box. tickerAction is
		// passed on as is, even when null.
		if (!tickerItems.isNullOrEmpty()) {
			Box(
				modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
			) {
				Ticker(
					tickerItems,
					tickerAction,
					colorResource(R.color.region_promotion_ticker_background),
					onTeaserItemTap,
				)
			}
		}

		// Each ArticleItem is converted with toTeaserItem before display. A full divider follows
		// every teaser, including the last one.
		articles.forEach { article ->
			CompactTeaser(
				teaserItem = article.toTeaserItem(),
				onItemTap = onTeaserItemTap,
				sectionConfig =
					sectionConfig.copy(
						teaserLayoutFormat = TeaserLayoutFormat.REGION_PROMOTION_COMPACT,
					),
			)
			Divider2(
				modifier = Modifier.padding(horizontal = 10.dp),
				variant = DividerVariant.FullDivider,
			)
		}
	}
}

/**
 * Draws the centred, uppercased title with a background that covers only the text's own bounds
 * plus 15 dp of horizontal padding.
 */
@Composable
private fun renderRegionHeader(
	title: String,
) {
	Text(
		text = title.uppercase(),
		style = regionPromotionTitle,
		modifier =
			Modifier
				.background(colorResource(R.color.region_promotion_header_background))
				.padding(horizontal = 15.dp, vertical = 5.dp),
		textAlign = TextAlign.Center,
	)
}
